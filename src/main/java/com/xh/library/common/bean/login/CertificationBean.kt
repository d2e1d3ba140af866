package com.xh.library.common.bean.login

/**
 * 登录结果
 */
data class CertificationBean(
    val token: String? = null,
    val userId: String? = null,
    /** "1": tourist (no school bound) */
    val visitor: String? = null,
    /** "1": the teacher has a school */
    val teacherHasSchool: String? = null
)
