/*
 * Awaits teacher face info, keyed by schoolId rather than a person id, into faceInfoLibraryData.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.TeacherRepository

suspend fun MoneyViewModel.teacherFaceInfoLibrary(schoolId: String) {
    faceInfoLibraryData.value= TeacherRepository.faceInfoLibrary(schoolId).await()
}
