/*
 * Sends cashier, proof, video-save and payment-result requests through CashierRepository and
 * publishes each awaited result to its own MutableLiveData for the screen to observe. Each public
 * method wraps one repository call in rxHttpRequest and sets onRequest, a NetUrl request code, a
 * loading type and a loading message. The methods share no state beyond their separate LiveData
 * fields, and calling a method again overwrites that method's earlier value.
 */
package com.xh.school.modle_home.vm.controller

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.controller.CashierPayBean
import com.xh.library.common.bean.controller.CashierPayCallbackBean
import com.xh.library.common.bean.controller.ProofBean
import com.xh.library.common.data.repository.CashierRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class WebViewModel : BaseViewModel() {

    /*创建收银台信息*/
    val payData: MutableLiveData<CashierPayBean> = MutableLiveData()

    /*凭证地址*/
    val proofData: MutableLiveData<ProofBean.Data> = MutableLiveData()

    /*保存上传的录像*/
    val saveVideo: MutableLiveData<String> = MutableLiveData()

    /*支付完成返回*/
    val payCallbackData: MutableLiveData<CashierPayCallbackBean> = MutableLiveData()

    /**
     * 创建收银台
     */
    fun pay(deviceCode: String, envData: String, orderIds: List<String>) {
        rxHttpRequest {
            // The LiveData is assigned only after await returns, so observers see no new value
            // until the repository call completes.
            onRequest = {
                payData.value = CashierRepository.pay(deviceCode, envData, orderIds).await()
            }
            requestCode = NetUrl.CASHIER_PAY
            // loadingType is 1 here and in payCallbackData, but 0 in getProofData and
            // saveUploadVideo.
            loadingType = 1
            loadingMessage = "正在加载中....."
        }
    }

    /**
     * 拿到凭证图片的链接地址
     */
    fun getProofData(fileName: String, title: String) {
        rxHttpRequest {
            onRequest = {
                proofData.value = CashierRepository.getProof(fileName, title).await()
            }
            requestCode = NetUrl.GET_CERTIFICATION_PROOF
            loadingType = 0
            loadingMessage = "正在上传中....."
        }
    }

    /**
     * 保存所有上传的片段
     */
    fun saveUploadVideo(
        recordDate: String,
        schoolId: String,
        studentId: String,
        videoDuration: String,
        videoId: String,
        videoSize: String,
        consultTypeId: String
    ) {
        rxHttpRequest {
            // All seven arguments are Strings passed in order, so swapping two of them would still
            // compile.
            onRequest = {
                saveVideo.value = CashierRepository.getSaveVideo(
                    recordDate,
                    schoolId,
                    studentId,
                    videoDuration,
                    videoId,
                    videoSize,
                    consultTypeId
                ).await()
            }
            requestCode = NetUrl.SAVE_UPLOAD_VIDEO
            loadingType = 0
            loadingMessage = "正在上传中....."
        }
    }

    /**
     * 支付完成后的回调查询
     */
    fun payCallbackData(orderNo: String) {
        // This method has the same name as the payCallbackData field, and payCallbackData.value
        // inside onRequest refers to that LiveData.
        rxHttpRequest {
            onRequest = {
                payCallbackData.value = CashierRepository.payCallback(orderNo).await()
            }
            requestCode = NetUrl.CASHIER_PAY_CALLBACK
            loadingType = 1
            loadingMessage = "正在加载中....."
        }
    }

}
