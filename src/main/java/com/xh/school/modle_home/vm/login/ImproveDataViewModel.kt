/*
 * Collects a real name and gender and submits them in one request to complete the user's profile.
 * The server's reply is posted to completeUserInfoData for observers.
 */
package com.xh.school.modle_home.vm.login

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.core.databinding.IntObservableField
import com.xh.library.common.core.databinding.StringObservableField
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

/**
 * @description 完善资料
 */
class ImproveDataViewModel : BaseViewModel(){

    /**
     * 名字
     */
    val realName = StringObservableField()

    /**
     * 性别
     */
    val gender = IntObservableField()

    val completeUserInfoData = MutableLiveData<Any>()

    /**
     * 完善用户信息
     */
    fun completeUserInfo(){
        rxHttpRequest {
            // Both fields are read only when this runs, so they must be set before
            // completeUserInfo is called. The assignment waits on await, so a failed request
            // leaves completeUserInfoData unchanged.
            onRequest = {
                completeUserInfoData.value = AuthRepository.completeUserInfo(gender.get(), realName.get()).await()
            }
            loadingType = 1
            loadingMessage = "正在处理中....."
            requestCode = NetUrl.COMPLETE_USERINFO
        }
    }

}
