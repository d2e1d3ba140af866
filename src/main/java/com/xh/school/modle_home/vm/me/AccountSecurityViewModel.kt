/*
 * Loads the user's account information for a given school and exposes it through userInfoData,
 * which screens observe once the request completes.
 */
package com.xh.school.modle_home.vm.me

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.login.UserInfoBean
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

/**
 * @description 帐号与安全
 */
class AccountSecurityViewModel  : BaseViewModel(){

    val userInfoData = MutableLiveData<UserInfoBean>()

    /**
     * 获取用户信息
     */
    fun getUserInfo(schoolId: String){
        rxHttpRequest {
            // schoolId is already a String, so toString passes the same value through. The
            // assignment happens only after await returns.
            onRequest = {
                userInfoData.value = AuthRepository.getUserInfo(schoolId.toString()).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.USER_INFO
        }
    }
}
