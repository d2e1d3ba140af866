package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.AuthRepository

/**
 *获取账户协议绑定信息
 *@param bankCard 银行卡号：银行卡卡号或者PA－＊开头的－脱敏账号
 *@param mobile 手机号：签约账户直一致
 *@param signType 签约类型：0-一类账户，1-二类账户
 */
internal suspend fun MoneyViewModel.loadSignBindCode(bankCard: String, mobile: String, signType: Int) {
    // Only 0 and 1 are documented for signType; the value is forwarded as given.
    signBindCode.value = AuthRepository.getSignBindCode(bankCard, mobile, signType).await()

}
