/*
 * Awaits TeacherRepository's face delete by id into faceDelLibraryData, shared with the student
 * delete.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.TeacherRepository

suspend fun MoneyViewModel.teacherFaceDelLibrary(id: String) {
    faceDelLibraryData.value= TeacherRepository.faceDelLibrary(id).await()
}
