package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.AuthRepository

/**
 *查询用户鉴权信息
 */
internal suspend fun MoneyViewModel.loadSignInfo() {
    // signInfoData is assigned only after await returns; if it throws, the assignment is skipped.
    signInfoData.value = AuthRepository.findSignInfo().await()

}
