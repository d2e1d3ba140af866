package com.xh.library.net.entity.base

/**
 * 请求结束状态：requestCode 区分是哪个请求，errorCode/errorMessage 来自失败原因
 */
data class LoadStatusEntity(
    val requestCode: String,
    val errorCode: Int,
    val errorMessage: String,
    val isRefresh: Boolean = false,
    val loadingType: Int = 0,
    val intentData: Any? = null
)
