/*
 * Fetches a push token from AuthRepository for the given device and app details, suspends until it
 * arrives, then stores it in pushToken.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.AuthRepository

/**
 *获取钱包推送标识
 */
internal suspend fun MoneyViewModel.loadMoneyToken(
    trptCustNo: String,
    macAdr: String,
    lgt: String,
    ltt: String,
    ipv4Adr: String,
    appPackSign: String,
    appPackName: String
) {
    pushToken.value = AuthRepository.getPushToken(
        trptCustNo, macAdr, lgt, ltt,
        ipv4Adr, appPackSign, appPackName
    ).await()
}
