/*
 * Builds the user-module HTTP requests for children, registration info, schools, real-name
 * authentication, face image, password, mobile and protocols, and returns each as a typed IAwait
 * for the caller to await. Every method starts an RxHttp request with a NetUrl path and TYPE as
 * the URL's format argument, adds its parameters, and ends with an anonymous ResponseParser
 * subclass. GET requests carry their parameters in the query string, while postJson and putJson
 * put them in a JSON body. The object holds no state of its own; only getSchoolList reads shared
 * state, the role in appViewModel.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.me.ProtocolBean
import com.xh.library.common.bean.me.RealAuthBean
import com.xh.library.common.bean.me.RegistrationInfoBean
import com.xh.library.common.bean.me.StudentBean
import com.xh.library.common.bean.me.StudentReq
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object UserInfoRepository {

    /**
     * @Description 用户模块接口
     */
    const val TYPE = "userinfo/"

    /**
     * @Description 查询宝宝列表
     */
    fun getStudentPage(page: Int, limit: Int): IAwait<ApiPagerResponse<StudentBean>> {
        // page and limit go into the query string unchanged; no bounds are checked here, so
        // whatever the caller passes reaches the server.
        return RxHttp
            .get(NetUrl.STUDENT_PAGE, TYPE)
            .add("page", page)
            .add("limit", limit)
            .toParser(object : ResponseParser<ApiPagerResponse<StudentBean>>() {})
    }

    /**
     * @Description 查询注册信息
     */
    fun getRegistrationInfo(code: String): IAwait<RegistrationInfoBean> {
        return RxHttp
            .get(NetUrl.REGISTRATION_INFO, TYPE)
            .add("code", code)
            .toParser(object : ResponseParser<RegistrationInfoBean>() {})
    }

    /**
     * @Description 编辑或新增宝宝
     */
    fun addOrUpdataStudent(student: StudentReq): IAwait<Any> {
        // Copies each StudentReq field into the JSON body under a key of the same name.
        return RxHttp
            .postJson(NetUrl.ADD_OR_UPDATA_STUDENT, TYPE)
            .add("code", student.code)
            .add("id", student.id)
            .add("schoolId", student.schoolId)
            .add("classId", student.classId)
            .add("gender", student.gender)
            .add("name", student.name)
            .add("icNo", student.icNo)
            .add("idCard", student.idCard)
            .add("studentNo", student.studentNo)
            .add("relationshipId", student.relationshipId)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * @Description 更新用户信息
     */
    fun updateUserInfo(keyName: String, valueName: String): IAwait<Any> {
        // The body has a single field whose name the caller chooses, e.g. keyName "nickName" with
        // valueName "Tom" gives {"nickName":"Tom"}, so one method covers single-field profile
        // updates.
        return RxHttp
            .putJson(NetUrl.UPDATE_USER_INFO, TYPE)
            .add(keyName, valueName)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * @Description 修改用户密码
     */
    fun updataPasswordData(password: String, newPassword: String,confirmPassword: String): IAwait<Any> {
        // All three passwords are sent as given; this method does not compare newPassword with
        // confirmPassword.
        return RxHttp
            .putJson(NetUrl.USER_UPDATE_PASSWORD, TYPE)
            .add("password", password)
            .add("newPassword", newPassword)
            .add("confirmPassword", confirmPassword)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * @Description 查询宝宝详情
     */
    fun getStudentInfo(id: String): IAwait<StudentBean> {
        return RxHttp
            .get(NetUrl.STUDENT_INFO, TYPE)
            .add("id", id)
            .toParser(object : ResponseParser<StudentBean>() {})
    }

    /**
     * @Description 查询学校列表
     */
    fun getSchoolList(): IAwait<List<SchoolBean>> {
        // appViewModel.role must already hold a value when this is called; if it is null, the !!
        // throws before any request is built. The role's type is sent as platformId.
        return RxHttp
            .get(NetUrl.SCHOOL_LIST, TYPE)
            .add("platformId", appViewModel.role.value!!.type)
            .toParser(object : ResponseParser<List<SchoolBean>>() {})
    }

    /**
     * @Description 实名认证
     */
    fun realNameAuth(
        realName: String,
        identityCard: String,
        mobile: String,
        imageCoin: String,
        imageFlip: String
    ): IAwait<Any> {
        // REAL_NAME_AUTH serves create here by POST, read in getRealNameAuth by GET and edit in
        // editRealNameAuth by PUT; only the HTTP method tells them apart.
        return RxHttp.postJson(NetUrl.REAL_NAME_AUTH, TYPE)
            .add("realName", realName)
            .add("identityCard", identityCard)
            .add("mobile", mobile)
            .add("imageCoin", imageCoin)
            .add("imageFlip", imageFlip)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * @Description 获取实名认证
     */
    fun getRealNameAuth(): IAwait<RealAuthBean> {
        return RxHttp.get(NetUrl.REAL_NAME_AUTH, TYPE)
            .toParser(object : ResponseParser<RealAuthBean>() {})
    }

    /**
     * @Description 编辑实名认证
     */
    fun editRealNameAuth(
        id: String,
        realName: String,
        identityCard: String,
        mobile: String,
        imageCoin: String,
        imageFlip: String
    ): IAwait<RealAuthBean> {
        // Sends the same fields as realNameAuth plus the record id, by PUT, and unlike the create
        // call parses the reply into a RealAuthBean.
        return RxHttp.putJson(NetUrl.REAL_NAME_AUTH, TYPE)
            .add("id", id)
            .add("realName", realName)
            .add("identityCard", identityCard)
            .add("mobile", mobile)
            .add("imageCoin", imageCoin)
            .add("imageFlip", imageFlip)
            .toParser(object : ResponseParser<RealAuthBean>() {})
    }

    /**
     * @Description 保存人脸库
     */
    fun saveAttendanceFace(id: String, url: String): IAwait<Any> {
        // The url argument is sent under the key attendanceFaceImage, so callers pass a string,
        // not image data.
        return RxHttp.putJson(NetUrl.ATTENDANCE_FACE, TYPE)
            .add("id", id)
            .add("attendanceFaceImage", url)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * @Description 关系下拉框
     */
    fun relationshipCombox(gender: String): IAwait<MutableList<KeyValueBean>> {
        // gender is sent as a query parameter; the reply is parsed into a mutable list that
        // callers can change in place.
        return RxHttp.get(NetUrl.RELATIONSHIP_COMBOX, TYPE)
            .add("gender", gender)
            .toParser(object : ResponseParser<MutableList<KeyValueBean>>() {})
    }

    /**
     * @Description 宝宝离校
     */
    fun studentLeaveSchool(id: String, leaveSchoolReason: String): IAwait<Any> {
        return RxHttp.postJson(NetUrl.STUDENT_LEAVE_SCHOOL, TYPE)
            .add("id", id)
            .add("leaveSchoolReason", leaveSchoolReason)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * @Description 隐私协议
     */
    fun getProtocol(type: String): IAwait<ProtocolBean> {
        return RxHttp.get(NetUrl.GET_PROTOCOL, TYPE)
            .add("type", type)
            .toParser(object : ResponseParser<ProtocolBean>() {})
    }

    /**
     * @Description 修改手机号
     */
    fun updateMobile(code: String,mobile: String): IAwait<Any> {
        return RxHttp.putJson(NetUrl.UPDATE_MOBILE, TYPE)
            .add("code", code)
            .add("mobile", mobile)
            .toParser(object : ResponseParser<Any>() {})
    }
}
