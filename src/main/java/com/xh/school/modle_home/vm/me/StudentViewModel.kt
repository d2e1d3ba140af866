/*
 * Backs the student screens by loading and saving student data over the network and publishing
 * each result through its own LiveData. Every public method wraps one repository call in
 * rxHttpRequest: onRequest awaits the call and stores the result, and each request uses
 * loadingType 1, a loading message, and a NetUrl constant as requestCode. The methods share no
 * other state and need no call order; calling one again overwrites that field's previous value.
 */
package com.xh.school.modle_home.vm.me

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.me.RegistrationInfoBean
import com.xh.library.common.bean.me.StudentBean
import com.xh.library.common.bean.me.StudentReq
import com.xh.library.common.data.repository.DictRepository
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class StudentViewModel : BaseViewModel() {
    /**
     * Filled by getRegistrationInfo with the record returned for a registration code; observers
     * only see the latest lookup.
     */
    val registrationInfoData = MutableLiveData<RegistrationInfoBean>()
    /**
     * Typed Any, so observers get the add-or-update result unchanged and must not assume its
     * shape.
     */
    val addOrUpdataData = MutableLiveData<Any>()
    val studentDetailData = MutableLiveData<StudentBean>()
    val attendanceFaceData = MutableLiveData<Any>()
    val relationshipComboxData = MutableLiveData<MutableList<KeyValueBean>>()
    /**
     * Every dictionary type shares this one field, so a query for a second type replaces the first
     * list.
     */
    val typeListData= MutableLiveData<MutableList<KeyValueBean>>()
    val studentLeaveSchoolData = MutableLiveData<Any>()

    /**
     * 注册码
     */
    fun getRegistrationInfo(code:String) {
        rxHttpRequest {
            // The right side is awaited before the assignment, so a failed request leaves the old
            // value in place for observers.
            onRequest = { registrationInfoData.value =
                UserInfoRepository.getRegistrationInfo(code).await() }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.REGISTRATION_INFO
        }
    }
    /**
     * 添加学生
     */
    fun addOrUpdataStudent(student: StudentReq) {
        rxHttpRequest {
            onRequest = { addOrUpdataData.value =
                UserInfoRepository.addOrUpdataStudent(student).await() }
            loadingType = 1
            // This is the only method with a different loading message, and it shows the same text
            // for an update as for an add.
            loadingMessage = "正在添加中....."
            requestCode = NetUrl.ADD_OR_UPDATA_STUDENT
        }
    }


    /**
     * 获取学生信息
     */
    fun getStudentInfo(id:String) {
        rxHttpRequest {
            onRequest = { studentDetailData.value =
                UserInfoRepository.getStudentInfo(id).await() }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.STUDENT_INFO
        }
    }
    /**
     * 学生面部录入
     */
    fun attendanceFace(id:String, url:String) {
        rxHttpRequest {
            onRequest = { attendanceFaceData.value =
                UserInfoRepository.saveAttendanceFace(id, url).await() }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.ATTENDANCE_FACE
        }
    }

    /**
     * 添加学生时获取关系列表
     */
    fun relationshipCombox(gender:String){
        rxHttpRequest {
            // The gender string goes to the repository, so a different gender needs a new call to
            // refresh the list.
            onRequest = {relationshipComboxData.value =
            UserInfoRepository.relationshipCombox(gender).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.RELATIONSHIP_COMBOX
        }
    }
    /**
     * 数据字典
     */
    fun queryDictType(dictType:String) {
        rxHttpRequest {
            onRequest = { typeListData.value =
                DictRepository.queryDictType(dictType, null).await() }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.QUERY_TYPE
        }
    }
    /**
     * 学生离园
     */
    fun studentLeaveSchool(id:String, leaveSchoolReason: String) {
        rxHttpRequest {
            // The leave reason is sent as given, and this method does not check for an empty
            // value.
            onRequest = { studentLeaveSchoolData.value =
                UserInfoRepository.studentLeaveSchool(id, leaveSchoolReason).await() }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.STUDENT_LEAVE_SCHOOL
        }
    }
}
