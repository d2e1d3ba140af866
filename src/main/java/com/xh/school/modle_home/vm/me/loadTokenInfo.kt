/*
 * Queries token info for trptCustNo and txVldRelaid; tokenInfo is assigned only if await returns
 * without throwing.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.AuthRepository

/**
 *查询用户鉴权信息
 */
internal suspend fun MoneyViewModel.loadTokenInfo(trptCustNo: String, txVldRelaid: String) {
    tokenInfo.value = AuthRepository.getTokenInfo(trptCustNo, txVldRelaid).await()

}
