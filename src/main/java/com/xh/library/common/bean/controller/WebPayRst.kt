package com.xh.library.common.bean.controller

/**
 * 交给 H5 的支付环境：设备号和支付 SDK 环境数据
 */
data class WebPayRst(
    val deviceCode: String = "",
    val envData: String = ""
)
