/*
 * Fixes a paged GradeStudentBean response as the result type for
 * TeacherClassheadmasterRepository.classAuditStudentPage, the audit-pending student listing.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.grade.GradeStudentBean
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser

class ClassAuditStudentPageResponseParser : ResponseParser<ApiPagerResponse<GradeStudentBean>>()
