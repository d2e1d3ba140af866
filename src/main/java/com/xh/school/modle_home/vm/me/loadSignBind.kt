package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.AuthRepository

/**
 *获取账户协议绑定信息
 *@param bankCard 银行卡号
 *@param mobile  手机号
 */
internal suspend fun MoneyViewModel.loadSignBind(bankCard: String, mobile: String, code: String) {
    // code is forwarded unchecked; signBindInfo is set only once await returns.
    signBindInfo.value = AuthRepository.getSignBind(bankCard, mobile, code).await()

}
