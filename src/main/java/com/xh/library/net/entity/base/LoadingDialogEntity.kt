package com.xh.library.net.entity.base

/**
 * 加载框状态：loadingType 0 不显示，1 弹框，2 布局(LoadSir)，3 自定义；isShow 为 false 时关闭
 */
data class LoadingDialogEntity(
    val loadingType: Int = 0,
    val loadingMessage: String = "",
    val isShow: Boolean = false,
    val requestCode: String = ""
)
