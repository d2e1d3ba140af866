package com.xh.library.common.bean.school

/**
 * 区域
 */
data class CityBean(
    val id: String = "",
    val name: String = "",
    val pid: String = "",
    var firstWord: String? = null
)
