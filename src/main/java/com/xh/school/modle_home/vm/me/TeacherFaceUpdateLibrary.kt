/*
 * Awaits TeacherRepository's face update for faceUrl, id and schoolId and stores the result in
 * faceUpdateLibraryData.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.TeacherRepository

suspend fun MoneyViewModel.teacherFaceUpdateLibrary(faceUrl: String,  id: String, schoolId: String) {
    faceUpdateLibraryData.value= TeacherRepository.faceUpdateLibrary(faceUrl, id, schoolId).await()
}
