/*
 * Fixes a GradeBean list as TeacherClassheadmasterRepository.getCourseClassList's result type.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.grade.GradeBean
import com.xh.library.net.parser.ResponseParser

class GetCourseClassListResponseParser : ResponseParser<List<GradeBean>>()
