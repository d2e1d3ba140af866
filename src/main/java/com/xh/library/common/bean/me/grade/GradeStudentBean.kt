package com.xh.library.common.bean.me.grade

/**
 * 班级学生 / 待审核学生
 */
data class GradeStudentBean(
    val auditId: String = "",
    val studentId: String = "",
    val studentName: String = "",
    val headUrl: String = "",
    val parentName: String = "",
    val mobile: String = "",
    val relationshipName: String = "",
    val leaveSchoolReasonName: String = "",
    val firstWord: String? = null,
    var isSelect: Boolean = false
)
