/*
 * Loads protocol details for the splash screen: getProtocol awaits the repository call inside
 * rxHttpRequest and posts the resulting ProtocolBean to getProtocolData, which SplashActivity
 * observes.
 */
package com.xh.school.vm

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.me.ProtocolBean
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class SplashViewModel : BaseViewModel() {
    //协议详情
    val getProtocolData = MutableLiveData<ProtocolBean>()
    /**
     * 获取协议详情
     * */
    fun getProtocol(type: String) {
        // Loading type, message and request code are applied to this request.
        rxHttpRequest {
            onRequest = {
                getProtocolData.value = UserInfoRepository.getProtocol(type).await()
            }
            loadingType = 1
            requestCode = NetUrl.GET_PROTOCOL
            loadingMessage = "正在加载中....."
        }
    }
}
