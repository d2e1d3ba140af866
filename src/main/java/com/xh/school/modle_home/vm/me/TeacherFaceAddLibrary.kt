/*
 * Awaits TeacherRepository's face add, which takes no objId, and stores the result in
 * faceAddLibraryData.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.TeacherRepository

suspend fun MoneyViewModel.teacherFaceAddLibrary(schoolId: String,faceUrl: String) {
    faceAddLibraryData.value= TeacherRepository.faceAddLibrary(schoolId, faceUrl).await()
}
