/*
 * Collects login, registration, SMS-code and password input through data-binding observable
 * fields, and turns each user action into one network call. Each action method that sends a
 * request does it inside an rxHttpRequest block. In that block, onRequest awaits a repository
 * result and stores it in the matching MutableLiveData for the screen to observe. The block also
 * sets a loading type, a progress message and a NetUrl request code. Fields are read only when
 * onRequest runs, and no method here validates or clears them.
 */
package com.xh.school.modle_home.vm

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.appContext
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.login.CertificationBean
import com.xh.library.common.bean.login.LoginBean
import com.xh.library.common.bean.me.ProtocolBean
import com.xh.library.common.core.databinding.BooleanObservableField
import com.xh.library.common.core.databinding.StringObservableField
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.data.repository.RegisterRepository
import com.xh.library.common.data.repository.ToolRepository
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.common.util.DeviceTool
import com.xh.library.net.api.NetUrl

class LoginRegisterViewModel : BaseViewModel() {

    /**
     * Besides login, sendSMS, verificaSMS and registerPassword also send this value as the phone
     * number.
     */
    val userName = StringObservableField()
    val realName = StringObservableField()

    val appVersion = StringObservableField()
    val oldPassword = StringObservableField()
    val password = StringObservableField()

    val password2 = StringObservableField()
    var isShowPwd = BooleanObservableField()
    var isShowPwd2 = BooleanObservableField()
    var isShowPwd3 = BooleanObservableField()

    /**电话验证相关*/
    var code = StringObservableField()
    var codeMsg = StringObservableField("将发送验证码到您的130****0000")  //验证码消息提示
    var codeText = StringObservableField("获取验证码")
    var isSend = BooleanObservableField()    //是否获取了验证码


    /**
     * Each LiveData below receives the awaited response of one action; the Any-typed ones carry
     * whatever the repository returns, with no shape checked here.
     */
    val loginData = MutableLiveData<CertificationBean>()
    val registerData = MutableLiveData<LoginBean>()
    val codeData = MutableLiveData<Any>()
    val codeVerificaData = MutableLiveData<Any>()
    val setPasswordData = MutableLiveData<Any>()
    val authPhoneData = MutableLiveData<Any>()
    val updataPasswordData = MutableLiveData<Any>()
    val getProtocolData = MutableLiveData<ProtocolBean>()
    val authForgetPasswordData=MutableLiveData<Any>()


    /**登录*/
    fun login(){
        // The login call passes three empty strings and puts password before userName, so edits
        // must follow AuthRepository.login's parameter positions.
        rxHttpRequest {
            // Setting value directly is only allowed on the main thread, so onRequest has to run
            // there after await.
            onRequest = {
                loginData.value = AuthRepository.login( DeviceTool.getIMEI(appContext), "", "", appVersion.get(), "", password.get(), userName.get()).await()
            }
            loadingType = 1
            loadingMessage = "正在登录中....."
            // USER_LOGIN is shared with avoidLogin and test, so anything keyed by this request
            // code cannot tell those calls apart.
            requestCode = NetUrl.USER_LOGIN
        }
    }

    /**与login相同的登录请求*/
    fun avoidLogin(){
        rxHttpRequest {
            onRequest = {
                loginData.value = AuthRepository.login( DeviceTool.getIMEI(appContext), "", "", appVersion.get(), "", password.get(), userName.get()).await()
            }
            loadingType = 1
            loadingMessage = "正在登录中....."
            requestCode = NetUrl.USER_LOGIN
        }
    }

    /*注册*/
    fun register(){
        rxHttpRequest {
            // Only name and password are sent; nothing here checks that an earlier verificaSMS
            // succeeded.
            onRequest = {
                registerData.value = RegisterRepository.register(userName.get(),password.get()).await()
            }
            loadingType = 1
            loadingMessage = "正在注册....."
            requestCode = NetUrl.REGISTER_USER
        }
    }

    /**发送短信验证码*/
    fun sendSMS(){
        rxHttpRequest {
            onRequest = {
                codeData.value = ToolRepository.sendSMS(userName.get()).await()
            }
            loadingType = 1
            loadingMessage = "正在发送验证码....."
            requestCode = NetUrl.TOOL_SEND_SMS
        }
    }

    /**验证手机验证码*/
    fun verificaSMS(){
        rxHttpRequest {
            // code must hold the user's entry, and userName must still be the number the code was
            // sent to.
            onRequest = {
                codeVerificaData.value = ToolRepository.verificaSMS(code.get(), userName.get()).await()
            }
            loadingType = 1
            loadingMessage = "正在验证中....."
            requestCode = NetUrl.TOOL_VERIFICA_SMS
        }
    }

    /**注册设置密码*/
    fun registerPassword(){
        rxHttpRequest {
            // Both passwords go to the repository unchanged; this class never compares password
            // with password2.
            onRequest = {
                setPasswordData.value = RegisterRepository.registerPassword(userName.get(), password.get(),password2.get()).await()
            }
            loadingType = 1
            loadingMessage = "正在处理中....."
            requestCode = NetUrl.REGISTER_PASSWORD
        }
    }

    /**发送忘记密码验证码*/
    fun authPhone(mobile:String){
        // The forget-password code goes to the mobile argument, not to userName.
        rxHttpRequest {
            onRequest = {
                authPhoneData.value = ToolRepository.sendForgetPasswordSMS(mobile).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.TOOL_FORGET_SEND_SMS
        }
    }

    /**
     * 用户端修改/设置密码
     */
    fun updataLoginPassword() {
        rxHttpRequest {
            // oldPassword, password and password2 are passed in that order, read at the moment the
            // lambda runs.
            onRequest = {
                updataPasswordData.value = UserInfoRepository.updataPasswordData(oldPassword.get(),password.get(), password2.get()).await()

            }
            loadingType = 1
            loadingMessage = "正在处理中....."
            requestCode = NetUrl.USER_UPDATE_PASSWORD
        }

    }


    fun test(phoneNumber:String,password:String) {
        rxHttpRequest {
            onRequest = {
            }
            loadingType = 1
            loadingMessage = "正在登录中....."
            requestCode = NetUrl.USER_LOGIN
        }
    }

    fun getProtocol(type:String) {
        rxHttpRequest {
            onRequest = {
                getProtocolData.value = UserInfoRepository.getProtocol(type).await()

            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.GET_PROTOCOL
        }
    }


    /**忘记密码设置密码*/
    fun authForgetPassword(newPassword:String,phone:String){
        // New password and phone come from arguments rather than the observable fields, so any
        // confirmation check lies with the caller.
        rxHttpRequest {
            onRequest = {
                authForgetPasswordData.value = AuthRepository.authForgetPassword(newPassword,phone).await()

            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.AUTH_FORGET_PASSWORD
        }
    }




}
