/*
 * Loads and submits class data for a head teacher: class student pages, pending student audits,
 * parent registration info, student details, student leaving, class attendance and course lists.
 * Each public method builds an rxHttpRequest whose onRequest block awaits one repository call and
 * stores the result in that method's own MutableLiveData field, so callers get results only by
 * observing these fields. Every request uses loadingType 1, the same loading text and a NetUrl
 * request code.
 */
package com.xh.school.modle_home.vm.me

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.me.StudentBean
import com.xh.library.common.bean.me.grade.ClassAttBean
import com.xh.library.common.bean.me.grade.GradeStudentBean
import com.xh.library.common.bean.me.grade.ParentRegistrationInfoBean
import com.xh.library.common.bean.me.teach.CourseBean
import com.xh.library.common.data.repository.ClassAttRepository
import com.xh.library.common.data.repository.TeacherClassheadmasterRepository
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse

class GradeViewModel : BaseViewModel() {

    /**
     * Holds one paged response per call, and each new page replaces the previous value instead of
     * being appended to it.
     */
    val gradeStudentData: MutableLiveData<ApiPagerResponse<GradeStudentBean>> = MutableLiveData()
    val gradeAuditStudentData: MutableLiveData<ApiPagerResponse<GradeStudentBean>> = MutableLiveData()
    /**
     * Typed Any, so observers get no typed payload and can only react to the value being set once
     * the call completes.
     */
    val auditstudentschoolData: MutableLiveData<Any> = MutableLiveData()
    val studentDetailData: MutableLiveData<StudentBean> = MutableLiveData()
    val studentleaveschoolData: MutableLiveData<Any> = MutableLiveData()
    val classattData: MutableLiveData<ClassAttBean> = MutableLiveData()
    val parentRegistrationinfoData: MutableLiveData<ParentRegistrationInfoBean> = MutableLiveData()
    val courseListData: MutableLiveData<List<CourseBean>> = MutableLiveData()

    //学生列表
    fun getGradeStudent(classId: String, limit: Int, page: Int, order: String?, orderField: String?) {

        rxHttpRequest {
            onRequest = {
                gradeStudentData.value = TeacherClassheadmasterRepository.classStudentPage(classId, limit, page, order, orderField).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.CLASS_STUDENTPAGE
        }
    }

    //学生审核列表
    fun getAuditGradeStudent(schoolId: String, limit: Int, page: Int, order: String?, orderField: String?) {

        rxHttpRequest {
            onRequest = {
                gradeAuditStudentData.value = TeacherClassheadmasterRepository.classAuditStudentPage(schoolId, limit, page, order, orderField).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.CLASS_AUDIT_STUDENTPAGE
        }
    }

    //获取家长登记信息
    fun parentRegistrationinfo(classId: String) {

        rxHttpRequest {
            onRequest = {
                parentRegistrationinfoData.value = TeacherClassheadmasterRepository.parentRegistrationinfo(classId).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.PARENT_REGISTRATIONINFO
        }
    }

    //学生审核
    fun auditstudentschool(ids: List<Long>, state: String) {

        // One request applies the same state string to every id in the list.
        rxHttpRequest {
            onRequest = {
                auditstudentschoolData.value = TeacherClassheadmasterRepository.auditstudentschool(ids, state).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.CLASS_AUDIT_STUDENT
        }
    }

    //学生信息详情
    fun gradeStudentDetail(studentId: String) {
        rxHttpRequest {
            onRequest = {
                studentDetailData.value = UserInfoRepository.getStudentInfo(studentId).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.STUDENT_INFO
        }
    }

    //学生离校
    fun gradeStudentLeave(studentId: String) {
        // Uses the CLASS_AUDIT_STUDENT request code, the same one auditstudentschool uses,
        // although its result goes to a separate LiveData field.
        rxHttpRequest {
            onRequest = {
                studentleaveschoolData.value = TeacherClassheadmasterRepository.gradeStudentLeave(studentId).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.CLASS_AUDIT_STUDENT
        }
    }

    //查班级考勤数据
    fun classatt(classId: String) {
        rxHttpRequest {
            // Attendance comes from ClassAttRepository, while most other methods here use the
            // head-teacher repository.
            onRequest = {
                classattData.value = ClassAttRepository.classatt(classId).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.CLASS_ATT
        }
    }

    //获取班级科目
    fun getCourseList(schoolId: String) {
        rxHttpRequest {
            // The list is requested by schoolId, so this call does not narrow it to a single
            // class.
            onRequest = {
                courseListData.value = TeacherClassheadmasterRepository.getCourseList(schoolId).await()
            }

            loadingType = 1

            loadingMessage = "正在加载中....."
            requestCode = NetUrl.CLASS_COURSE_LIST
        }
    }
}
