/*
 * Awaits a student's face info by studentId into faceInfoLibraryData, which teacherFaceInfoLibrary
 * also sets.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.StudentRepository

suspend fun MoneyViewModel.studentFaceInfoLibrary(studentId: String) {
    faceInfoLibraryData.value = StudentRepository.faceInfoLibrary(studentId).await()
}
