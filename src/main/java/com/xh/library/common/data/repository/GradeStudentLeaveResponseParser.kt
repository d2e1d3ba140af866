/*
 * Fixes ParentRegistrationInfoBean as the result type parsed for
 * TeacherClassheadmasterRepository.gradeStudentLeave.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.grade.ParentRegistrationInfoBean
import com.xh.library.net.parser.ResponseParser

class GradeStudentLeaveResponseParser : ResponseParser<ParentRegistrationInfoBean>()
