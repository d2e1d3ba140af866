/*
 * Awaits StudentRepository's face add result and stores it in faceAddLibraryData, which
 * teacherFaceAddLibrary also writes.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.StudentRepository

suspend fun MoneyViewModel.studentFaceAddLibrary(schoolId: String,faceUrl: String,objId: String) {
    faceAddLibraryData.value= StudentRepository.faceAddLibrary(schoolId, faceUrl, objId).await()
}
