package com.xh.library.common.bean.login

/**
 * 支付 SDK 环境数据
 */
data class PushSDKBean(
    val clientIp: String = "",
    val appPackSign: String = "",
    val appPackName: String = ""
)
