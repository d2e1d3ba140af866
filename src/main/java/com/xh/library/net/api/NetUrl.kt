/*
 * Collects the server endpoint paths and a few full URLs for the networking layer, and on first
 * initialization points the RxHttp base URL at a system property or at the development root. Most
 * paths pass through toUrl, which prefixes them with a positional format placeholder, so a caller
 * can supply a leading segment with String.format before sending the request. Other paths skip
 * toUrl and are used as they stand or carry their own placeholders. The short path words SCHOOL,
 * TEACHER and STUDENT and the root URLs are compile-time constants, while the endpoint values are
 * ordinary properties assigned during object initialization.
 */
package com.xh.library.net.api

import rxhttp.wrapper.param.RxHttp

/**
 * The init block runs once, when the object is first initialized, in declaration order with the
 * property initializers. Kotlin inlines const vals at their call sites, so code that reads only
 * constants such as DEV_URL or SCHOOL does not run it. The base URL is set here only after some
 * non-const member, such as USER_LOGIN, is first read.
 */
object NetUrl {
    /**
     * This is the same literal that toUrl writes, but the extension does not read this constant.
     * Editing one of them leaves the other unchanged.
     */
    const val BASE_TYPE = "%1\$s"

    /**
     * 开发
     */
    const val DEV_URL = "https://apiv2.school-app.example/api/"

    // 相对地址的根：系统属性 xh.base.url（指向本机的服务替身），未设时为 DEV_URL
    init { RxHttp.setBaseUrl(System.getProperty("xh.base.url") ?: DEV_URL) }
    /**
     * h5
     *
     */
    const val H5_URL = "https://h5v2.school-app.example/#"

    /**
     * This is a const, so its value is copied into callers at compile time, and reading it does
     * not initialize the object.
     */
    const val WX_APPID_SCHOOL = "YOUR_WX_APPID_SCHOOL"

    /**
     * This is also a const, inlined like the value above.
     */
    const val WX_APPID_MANAGER = "YOUR_WX_APPID_MANAGER"
    /**
     * 学校端路径
     */
    const val SCHOOL = "school"
    /**
     * 管理端路径
     */
    const val TEACHER = "teacher"

    /**
     * 学员端路径
     */
    const val STUDENT = "student"


    /**
     * The wallet and bank paths here skip toUrl, so they have no placeholder and are used as they
     * stand. Because they are not const, reading any of them initializes the object.
     */
    val PUSH_TOKEN: String = "rz/wallet/v2/token"
    /**
     * This is a fixed path with no placeholder, like PUSH_TOKEN.
     */
    val TOKEN_INFO: String = "rz/wallet/v2/info"
    /**
     * This is a fixed path with no placeholder.
     */
    val SIGN_BIND: String = "rz/bank/sign/bind"
    /**
     * This is a fixed path with no placeholder.
     */
    val FIND_SIGN_INFO: String = "rz/bank/sign/findBankSign"



    /**
     * 发送短信
     */
    val TOOL_SEND_SMS = "sms/send".toUrl()
    /**
     * toUrl turns this into "%1$ssms/forgetPassword/send". Formatting it with "school/" yields
     * "school/sms/forgetPassword/send". No slash is inserted, so the argument must carry its own
     * separator: formatting with "school" gives "schoolsms/forgetPassword/send".
     */
    val TOOL_FORGET_SEND_SMS = "sms/forgetPassword/send".toUrl()


    /**
     * 验证验证码
     */
    val TOOL_VERIFICA_SMS = "sms/Verifica".toUrl()

    /**
     * 地区列表
     */
    val TOOL_REGION_LIST = "region/list".toUrl()

    /**
     * 文件上传
     */
    val TOOL_FILE_UPLOAD = "file/upload".toUrl()

    /**
     * 获取七牛token
     */
    val TOOL_QINIU_CONFIG = "qiniu/config".toUrl()

    /**
     * 用户登录
     */
    val USER_LOGIN = "certification/login".toUrl()

    /**
     * 获取用户个人信息
     */
    val USER_INFO = "userInfo".toUrl()

    /**
     * 获取教师个人信息
     */
    val USER_TEACHER_INFO = "userTeacherInfo".toUrl()

    /**
     * 完善用户信息
     */
    val COMPLETE_USERINFO = "complete/userinfo".toUrl()

    /**
     * 注销用户
     */
    val USER_CANCEL = "cancel".toUrl()

    /**
     * 忘记密码
     */
    val AUTH_FORGET_PASSWORD = "forgetPassword2".toUrl()


    /**
     * 楼盘列表
     */
    val BUILDING_COMPANY_LIST = "buildingCompany/list".toUrl()

    /**
     * 楼盘添加
     */

    val building_Company_Add = "buildingCompany/add".toUrl()

    /**
     * 字典列表
     */
    val DICT_LIST = "dict/list".toUrl()

    /**
     * 用户退出登录
     */
    val USER_LOGOUT = "logout".toUrl()

    /**
     * 会员信息
     */
    val QUERY_USER_INFO = "info/query".toUrl()

    /**
     * 注册
     */
    val REGISTER = "".toUrl()

    /**
     * 密码
     */
    val REGISTER_PASSWORD = "password".toUrl()

    /**
     * 获取注册人员信息
     */
    val REGISTER_USER = "".toUrl()

    /**
     * 注册人员信息 分页查询
     */
    val REGISTER_USER_RECORD_PAGE = "record/page".toUrl()


    /**
     * 学员列表
     */
    val STUDENT_PAGE = "student/page".toUrl()

    /**
     * 更新用户信息
     */
    val UPDATE_USER_INFO = "".toUrl()

    /**
     * 修改登录密码
     */
    val USER_UPDATE_PASSWORD = "login/pwd".toUrl()

    /**
     * 入学信息
     */
    val REGISTRATION_INFO = "registration/info".toUrl()

    /**
     * add/update student
     */
    val ADD_OR_UPDATA_STUDENT = "student/addorupdate".toUrl()

    /**
     * student info
     */
    val STUDENT_INFO = "student/info".toUrl()

    /**
     * 学校列表
     */
    val SCHOOL_LIST = "school/combox".toUrl()

    /**
     * 实名认证
     */
    val REAL_NAME_AUTH = "real/auth".toUrl()

    /**
     * 上传学员人脸照片
     */
    val ATTENDANCE_FACE = "student/addAttendanceFaceImage".toUrl()

    /**
     * 学员关系列表
     */
    val RELATIONSHIP_COMBOX = "relationship/combox".toUrl()

    /**
     * 学员离校
     */
    val STUDENT_LEAVE_SCHOOL = "student/leaveschool".toUrl()


    /**
     * 获取协议
     */
    val GET_PROTOCOL = "getProtocol".toUrl()

    /**
     * 更新手机号
     */
    val UPDATE_MOBILE = "update/mobile".toUrl()

    /**
     * 资讯列表
     */
    val HOME_INFO_ALL = "all".toUrl()
    /**
     * 资讯列表
     */
    val HOME_INFO = "information/page".toUrl()
    /**
     * 教资讯列表
     */
    val HOME_INFO_TEACHER_ALL = "teacher/all".toUrl()
    /**
     * Banner
     */
    val HOME_BANNER = "advertisement/advertisementinfo"

    /**
     * The path ends in a slash and has no placeholder, so text appended to it becomes a further
     * path segment. Passing it to String.format with an argument returns it unchanged, because
     * Formatter ignores unused arguments.
     */
    val BANNER_CLICK = "advertisement/click/"

    /**
     * The %1$d placeholder takes an integer. For example, String.format(HOME_LIST, 0) gives
     * "article/list/0/json". Passing a String argument instead throws
     * IllegalFormatConversionException.
     */
    val HOME_LIST = "article/list/%1\$d/json"



    /**
     * 消息接口
     */
    val NOTICE_PAGE = "notice/page".toUrl()

    /**
     * 消息接口 教师端
     */
    val TEACHER_NOTICE_PAGE = "teacher/notice/wait".toUrl()
    /**
     * 读取消息
     */
    val READ_NOTICE = "notice/read".toUrl()
    /**
     * 未读
     */
    val UNREAD_NOTICE = "notice/unread".toUrl()
    /**
     * 未读   教师端
     */
    val UNREAD_TEACHER_NOTICE = "notice/unreadTeacher".toUrl()
    /**
     * 开通钱包
     */
    val OPEN_WALLET = "open".toUrl()
    /**
     * 签名
     */
    val SIGN_WALLET = "sign".toUrl()

    /**
     * 同步签名
     */
    val SYN_SIGN_WALLET = "syn/sign/wallet".toUrl()

    /**
     * 移动端支付
     */
    val CASHIER_PAY = "pay".toUrl()

    /**
     * 移动端支付回调
     */
    val CASHIER_PAY_CALLBACK = "pay/callback".toUrl()



    /**
     * 获取实证上传视频凭证
     */
    val GET_CERTIFICATION_PROOF = "createUploadVideo".toUrl()

    /**
     * 保存上传视频
     */
    val SAVE_UPLOAD_VIDEO = "consultSave".toUrl()



    /**
     * 升级
     */
    val UPDATE_INFO = "getUpdateInfo"

    /**
     * 学员-我的班级
     */
    val MY_CLASSPAGE = "my/classpage".toUrl()

    /**
     * 班级-学员列表接口
     */
    val CLASS_STUDENTPAGE = "class/studentpage".toUrl()

    /**
     * 班级-新生列表接口
     */
    val CLASS_AUDIT_STUDENTPAGE = "class/auditstudentpage".toUrl()


    /**
     * 学生信息
     */
    val PARENT_REGISTRATIONINFO = "parent/registrationinfo".toUrl()

    /**
     * 班级-学员审核
     */
    val CLASS_AUDIT_STUDENT = "class/auditstudentschool".toUrl()

    /**
     * 班级-学员离校
     */
    val CLASS_STUDENT_LEAVE = "class/studentleaveschool".toUrl()


    /**
     * 班级-课程列表
     */
    val CLASS_COURSE_LIST = "course/list".toUrl()

    /**
     * 班级-课程列表
     */
    val CLASS_COURSE_CLASS_LIST = "course/classList".toUrl()

    /**
     * 老师端-我的班级分页接口
     */
    val MY_CLASSPAGE_T = "my/classpage".toUrl()

    /**
     * 老师端-班级学员分页查询
     */
    val CLASS_STUDENTPAGE_T = "class/studentpage".toUrl()

    /**
     * 老师端-人脸库添加状态
     */
    val FACE_LIBRARY_STATUS_T = "faceLibrary/status".toUrl()
    /**
     * 老师端-人脸库添加
     */
    val FACE_LIBRARY_ADD_T = "faceLibrary".toUrl()
    /**
     * 老师端-人脸库详情
     */
    val FACE_LIBRARY_INFO_T = "faceLibrary/info".toUrl()
    /**
     * 老师端-人脸库删除
     */
    val FACE_DEL_LIBRARY_T = "delFaceLibrary".toUrl()

    /**
     * 老师端-车卡
     */
    val TEACHER_CARD_T = "card".toUrl()


    /**
     * 反馈
     */
    val FEEDBACK = "feedback".toUrl()
    /**
     * 根据类型获取下拉框  反馈类型
     **/
    val QUERY_TYPE = "type/querycomboxbydicttype".toUrl()
    /**
     * ipc 查询课程
     */
    val CLASS_ATT = "classatt".toUrl()


    /**
     * 学校列表
     */
    val MENU_SCHOOL_LIST = "school/list".toUrl()

    /**
     * 学校管理员列表
     */
    val MENU_USER_LIST = "user/list".toUrl()

    /**
     * 添加学校管理员
     */
    val MENU_USER_ADD = "user/add".toUrl()
    /**
     * 学校超级管理员
     */
    val MENU_SCHOOL_LIST2 = "school/list2".toUrl()

    /**
     * 区域
     */
    val REGION_COMBOX = "combox".toUrl()
    /**
     * 根据名称查询学校
     */
    val QUERY_BY_NAME = "querybyname".toUrl()
    /**
     * 区域列表
     */
    val AREA_LIST = "area/list".toUrl()

    /**
     * 类型下拉框
     */
    val TYPE_COMBOX = "type/combox".toUrl()
    /**
     * 获取教师二维码
     * teaId
     */
    val TEACHER_QRCODE = "teacher/teacher/getTeaIdBySchoolId"

    /**
     * 车卡用户分页接口
     */
    val USER_PAGE = "sstudentrelatives/page".toUrl()
    /**
     * 车卡添加
     */
    val ADD_USER = "sstudentrelatives".toUrl()


    /**
     * 车卡人脸库字典
     */
    val FACE_LIBRARY = "faceLibrary".toUrl()
    /**
     * 车卡人脸库详情
     */
    val FACE_LIBRARY_INFO = "faceLibrary/info".toUrl()
    /**
     * 车卡人脸库批量删除
     */
    val FACE_LIBRARY_DEL = "delFaceLibrary".toUrl()


    /**
     * This is a full URL with scheme, host and port, not a relative path, and it has no
     * placeholder prefix. Its host therefore does not come from the base URL root set in init.
     */
    val UPLOAD_URL = "http://203.0.113.10:8087/api/tool/file/upload"

    /**
     * This is also a full URL, pointing at a package file, and it does not depend on the base URL
     * root.
     */
    val DOWNLOAD_URL =
        "http://update.9158.com/miaolive/Miaolive.apk"


}

/**
 * 在路径前加上 [NetUrl.BASE_TYPE] 占位符
 */
fun String.toUrl(): String = "%1\$s$this"
