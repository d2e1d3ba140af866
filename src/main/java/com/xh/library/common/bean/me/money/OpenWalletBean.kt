package com.xh.library.common.bean.me.money

/**
 * 开通/签约钱包
 */
data class OpenWalletBean(
    val tokenUrl: String = "",
    val appChaId: String = ""
)
