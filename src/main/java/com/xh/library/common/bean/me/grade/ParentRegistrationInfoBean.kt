package com.xh.library.common.bean.me.grade

/**
 * 家长登记码
 */
data class ParentRegistrationInfoBean(
    val code: String = "",
    val schoolName: String = "",
    val gradeName: String = "",
    val className: String = ""
)
