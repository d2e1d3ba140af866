package com.xh.library.common.bean.me.money

/**
 * 钱包签约状态
 */
data class SignWalletBean(
    /** 0: not signed */
    val sign: Int = 0,
    /** 0: real-name info may be edited */
    val updateReal: Int = 0
)
