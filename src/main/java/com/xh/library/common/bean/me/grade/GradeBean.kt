package com.xh.library.common.bean.me.grade

/**
 * 班级
 */
data class GradeBean(
    val classId: String = "",
    val className: String = "",
    val gradeName: String = "",
    val studentNum: Int = 0
)
