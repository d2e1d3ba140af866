package com.xh.library.common.bean.me.teach

/**
 * 任课课程
 */
data class CourseBean(
    val courseId: String = "",
    val courseName: String = ""
)
