/*
 * Awaits StudentRepository's face delete result into faceDelLibraryData, which
 * teacherFaceDelLibrary also writes.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.StudentRepository

suspend fun MoneyViewModel.studentFaceDelLibrary(id: String) {
    faceDelLibraryData.value= StudentRepository.faceDelLibrary( id).await()
}
