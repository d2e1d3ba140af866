/*
 * Requests wallet opening for a possibly null school id and stores the awaited result.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.WalletRepository

/**
 *开通钱包
 *@param schoolId 学校id
 */
internal suspend fun MoneyViewModel.loadOpenWallet(schoolId: String?) {
    openWalletData.value = WalletRepository.openWallet(schoolId).await()

}
