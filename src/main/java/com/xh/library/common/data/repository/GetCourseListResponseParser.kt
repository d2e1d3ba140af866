/*
 * Fixes a CourseBean list as TeacherClassheadmasterRepository.getCourseList's result type.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.teach.CourseBean
import com.xh.library.net.parser.ResponseParser

class GetCourseListResponseParser : ResponseParser<List<CourseBean>>()
