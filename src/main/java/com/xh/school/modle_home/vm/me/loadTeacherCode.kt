/*
 * Suspends until the teacher code for the school arrives, then assigns it to teacherCode.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.AuthRepository

internal suspend fun MoneyViewModel.loadTeacherCode(schoolId: String) {
    teacherCode.value = AuthRepository.getTeacherCode(schoolId).await()

}
