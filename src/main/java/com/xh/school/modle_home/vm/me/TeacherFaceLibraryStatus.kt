/*
 * Awaits the teacher face library status for schoolId and stores it in faceLibraryStatusData.
 */
package com.xh.school.modle_home.vm.me

import com.xh.library.common.data.repository.TeacherRepository

suspend fun MoneyViewModel.teacherFaceLibraryStatus(schoolId: String) {
    faceLibraryStatusData.value= TeacherRepository.faceLibraryStatus(schoolId).await()
}
