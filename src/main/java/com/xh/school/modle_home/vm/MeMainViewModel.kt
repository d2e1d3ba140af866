/*
 * Holds the state for a profile screen and fetches its data from the auth, user info, wallet,
 * tool, menu and teacher repositories. Every request method follows one pattern. It passes
 * rxHttpRequest a block whose onRequest awaits one repository call and writes the result into a
 * matching MutableLiveData, and it also sets a loading type, a loading message and a request code.
 * The observable fields hold profile text and visibility flags for binding. No method reads
 * another method's LiveData.
 */
package com.xh.school.modle_home.vm

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.login.PushTokenBean
import com.xh.library.common.bean.login.TokenInfoBean
import com.xh.library.common.bean.login.UserInfoBean
import com.xh.library.common.bean.me.ProtocolBean
import com.xh.library.common.bean.me.money.SignWalletBean
import com.xh.library.common.core.databinding.BooleanObservableField
import com.xh.library.common.core.databinding.IntObservableField
import com.xh.library.common.core.databinding.StringObservableField
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.data.repository.MenuRepository
import com.xh.library.common.data.repository.TeacherRepository
import com.xh.library.common.data.repository.ToolRepository
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.data.repository.WalletRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

/**
 * All request methods run through rxHttpRequest, which is imported from the common ext package.
 */
class MeMainViewModel : BaseViewModel() {

    // 用户信息
    val gender = StringObservableField("")  //性别
    /**
     * Starts as "游客" until profile data is written in. gender and roleName start empty, while
     * mobile and nickName take the field's no-argument default.
     */
    val realName = StringObservableField("游客")  //姓名
    val mobile = StringObservableField()  //手机号
    val nickName = StringObservableField()  //昵称
    val roleName = StringObservableField("")  //用户角色
    /**
     * The student and class entries start visible, and grade and course start hidden. These four
     * are var, so the field objects themselves can be replaced, and anything holding an old
     * instance keeps observing that one.
     */
    var isShowStudent = BooleanObservableField(true)
    var isShowClass = BooleanObservableField(true)
    var isShowGrade = BooleanObservableField(false)
    var isShowCourse = BooleanObservableField(false)
    /**
     * Unlike the other flags, this one has no initial value, so it takes the field's default.
     */
    val isShowFamily = BooleanObservableField()
    val isShowPay = BooleanObservableField(true)
    val isShowSetting = BooleanObservableField(true)
    var isShowFeedback = BooleanObservableField(true)

    /**
     * Tracks a selected index, starting at 0.
     */
    val checkedIndex = IntObservableField(0)

    /**
     * Typed Any, so it stores whatever updateUserInfo's repository call returns, without
     * interpreting it.
     */
    val updateData = MutableLiveData<Any>()

    val synSignWalletData = MutableLiveData<SignWalletBean>()

    val userInfoData = MutableLiveData<UserInfoBean>()  //获取用户信息

    val pushToken = MutableLiveData<PushTokenBean>()

    val tokenInfo = MutableLiveData<TokenInfoBean>()

    val userTeacherInfoData = MutableLiveData<UserInfoBean>() //获取教师信息

    /**
     * Loads the user profile for one school into userInfoData. The teacher profile goes to
     * userTeacherInfoData instead, although both hold UserInfoBean.
     */
    fun getUserInfo(schoolId: String) {
        rxHttpRequest {
            // The awaited result is assigned directly, so each completed request replaces the
            // previous value.
            onRequest = {
                userInfoData.value = AuthRepository.getUserInfo(schoolId).await()
            }
            // Every method here uses loadingType 1; only the message text differs, as in
            // updateUserInfo and sendSMS.
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_INFO
        }
    }

    /**
     * Forwards all seven identity and device values to AuthRepository.getPushToken unchanged and
     * in the same order.
     */
    fun getMoneyToken(trptCustNo: String, macAdr: String, lgt: String, ltt: String, ipv4Adr: String, appPackSign: String, appPackName: String) {
        rxHttpRequest {
            onRequest = {
                pushToken.value =
                    AuthRepository.getPushToken(trptCustNo, macAdr, lgt, ltt, ipv4Adr, appPackSign, appPackName).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_TEACHER_INFO
        }
    }

    /**
     * Queries token details for a customer number and a relation id.
     */
    fun getTokenInfo(trptCustNo: String, txVldRelaid: String) {
        rxHttpRequest {
            onRequest = {
                tokenInfo.value = AuthRepository.getTokenInfo(trptCustNo, txVldRelaid).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_TEACHER_INFO
        }
    }

    fun getUserTeacherInfo(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                userTeacherInfoData.value = AuthRepository.getUserTeacherInfo(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_TEACHER_INFO
        }
    }

    //修改用户信息
    fun updateUserInfo(keyName: String, valueName: String) {
        rxHttpRequest {
            onRequest = {
                updateData.value = UserInfoRepository.updateUserInfo(keyName, valueName).await()
            }
            loadingType = 1
            loadingMessage = "正在处理中....."
            requestCode = NetUrl.UPDATE_USER_INFO
        }
    }

    fun synSignWallet(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                synSignWalletData.value = WalletRepository.synSignWallet(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.SYN_SIGN_WALLET
        }
    }

    //按类型查询协议
    val getProtocolData = MutableLiveData<ProtocolBean>()

    /**
     * A later call with another type overwrites the protocol held in getProtocolData.
     */
    fun getProtocol(type: String) {
        rxHttpRequest {
            onRequest = {
                getProtocolData.value = UserInfoRepository.getProtocol(type).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.GET_PROTOCOL
        }
    }

    // 发送验证码
    val codeData = MutableLiveData<Any>()

    /**
     * Requests a general verification code. authPhone requests one through the forgot-password
     * endpoint instead. Each writes to its own LiveData, so observers can tell the two apart.
     */
    fun sendSMS(mobile: String) {
        rxHttpRequest {
            onRequest = {
                codeData.value = ToolRepository.sendSMS(mobile).await()
            }
            loadingType = 1
            loadingMessage = "正在发送验证码....."
            requestCode = NetUrl.TOOL_SEND_SMS
        }
    }

    // 发送找回密码验证码
    val authPhoneData = MutableLiveData<Any>()

    fun authPhone(mobile: String) {
        rxHttpRequest {
            onRequest = {
                authPhoneData.value = ToolRepository.sendForgetPasswordSMS(mobile).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.TOOL_FORGET_SEND_SMS
        }
    }

    // 修改手机号
    val updateMobileData = MutableLiveData<Any>()

    /**
     * Takes the code sent to the new number together with that number.
     */
    fun updateMobile(code: String, mobile: String) {
        rxHttpRequest {
            onRequest = {
                updateMobileData.value = UserInfoRepository.updateMobile(code, mobile).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.UPDATE_MOBILE
        }
    }

    //注销
    val cancelOutData: MutableLiveData<Any> = MutableLiveData()

    /**
     * Needs the same code-and-mobile pair as updateMobile, but goes through AuthRepository and
     * reports into cancelOutData.
     */
    fun cancelOut(code: String, mobile: String) {
        rxHttpRequest {
            onRequest = {
                cancelOutData.value = AuthRepository.cancelOut(code, mobile).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_CANCEL
        }
    }

    //学校菜单列表
    var menuListData2 = MutableLiveData<List<MenuType>>()

    /**
     * Each fetched menu list replaces the previous list held in menuListData2.
     */
    fun getMenuList2(schoolId: String) {
        rxHttpRequest {
            onRequest = {
                menuListData2.value = MenuRepository.menuSchoolList2(schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.MENU_SCHOOL_LIST2
        }
    }

    //教师卡
    var teacherCardData = MutableLiveData<String>()

    /**
     * Submits a card number for a school and stores the String reply in teacherCardData.
     */
    fun teacherCard(icNo: String, schoolId: String) {
        rxHttpRequest {
            onRequest = {
                teacherCardData.value = TeacherRepository.teacherCard(icNo, schoolId).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.TEACHER_CARD_T
        }
    }

}
