/*
 * Awaits StudentRepository's face update, which takes objId beyond the teacher variant, and stores
 * the result in faceUpdateLibraryData.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.StudentRepository

suspend fun MoneyViewModel.studentFaceUpdateLibrary(faceUrl: String,  id: String, schoolId: String,objId:String) {
    faceUpdateLibraryData.value= StudentRepository.faceUpdateLibrary(faceUrl, id, schoolId, objId).await()
}
