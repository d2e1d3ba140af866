package com.xh.library.common.bean.me

/**
 * 添加/修改学生的请求
 */
data class StudentReq(
    var id: String = "",
    var code: String = "",
    var schoolId: String = "",
    var classId: String = "",
    var gender: Int? = 0,
    var name: String = "",
    var icNo: String = "",
    var idCard: String = "",
    var studentNo: String = "",
    var relationshipId: String = ""
)
