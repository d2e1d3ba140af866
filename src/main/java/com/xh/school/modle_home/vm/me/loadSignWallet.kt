/*
 * Requests wallet signing for a possibly null school id and stores the awaited result in
 * signWalletData.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.WalletRepository

/**
 *钱包签约
 *@param schoolId 学校id
 */
internal suspend fun MoneyViewModel.loadSignWallet(schoolId: String?) {
    signWalletData.value = WalletRepository.signWallet(schoolId).await()

}
