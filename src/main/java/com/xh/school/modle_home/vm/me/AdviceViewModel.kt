/*
 * Backs the feedback screen in two steps. It fetches the feedback types for the current role, then
 * submits a feedback entry with its text, image URLs and chosen type. Each call goes through
 * rxHttpRequest and posts its result to its own LiveData, typeListData or saveFeedbackData, for
 * the screen to observe.
 */
package com.xh.school.modle_home.vm.me

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.data.repository.DictRepository
import com.xh.library.common.data.repository.FeedbackRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl

class AdviceViewModel : BaseViewModel(){

    val saveFeedbackData = MutableLiveData<Any>()
    val typeListData = MutableLiveData<List<KeyValueBean>>()

    /**
     * 意见反馈
     */
    fun saveFeedback(content: String, imgUrlList:List<String>, type: String){
        rxHttpRequest {
            onRequest = {
                saveFeedbackData.value = FeedbackRepository.feedback(content,imgUrlList,type).await()
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.FEEDBACK
        }
    }

    /**
     * 获取反馈意见类型
     */
    fun queryDictType(dictType: String){
        rxHttpRequest {
            onRequest = {
                if (appViewModel.role.value?.type == 2) {
                    typeListData.value = DictRepository.queryDictType(dictType,"教师端").await()
                }else if (appViewModel.role.value?.type == 1){
                    typeListData.value = DictRepository.queryDictType(dictType,"家长端").await()
                }
            }
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.QUERY_TYPE
        }
    }
}
