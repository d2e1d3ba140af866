/*
 * View model for list screens that runs caller-built paged or unpaged requests through
 * rxHttpRequest and publishes each result in LiveData, plus two fixed requests for notice read
 * state and parent registration info.
 */
package com.xh.library.common.base

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.bean.me.grade.ParentRegistrationInfoBean
import com.xh.library.common.data.repository.HomePageRepository
import com.xh.library.common.data.repository.TeacherClassheadmasterRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import rxhttp.IAwait

/**
 * 列表页的 ViewModel：分页列表在 listData 赋值（观察者已按当前页处理）之后 pageIndex 加一；listFixData 为不分页的整表
 */
open class ListViewModel : BaseViewModel() {
    /**
     * Nothing here resets it; it only grows by one per successful paged response, e.g. 3 after two
     * loads.
     */
    var pageIndex = 1
    var pageSize = 10
    val listData = MutableLiveData<ApiPagerResponse<Any>>()
    val listFixData = MutableLiveData<MutableList<Any>>()
    val readNoticeData = MutableLiveData<Any>()
    val parentRegistrationinfoData = MutableLiveData<ParentRegistrationInfoBean>()

    fun getListPage(isRefresh: Boolean, request: IAwait<ApiPagerResponse<Any>>, isShowLoading: Boolean) {
        rxHttpRequest {
            onRequest = {
                listData.value = request.await()
                pageIndex++
            }
            isRefreshRequest = isRefresh
            // true gives type 1, which the base screens show as a dialog; 0 gets no loading
            // display from observeUiChange, though errors still reach onRequestError.
            loadingType = if (isShowLoading) 1 else 0
            // Both list loaders report under NetUrl.HOME_LIST, so a handler cannot tell them apart
            // by request code.
            requestCode = NetUrl.HOME_LIST
        }
    }

    fun getFixList(isRefresh: Boolean, request: IAwait<MutableList<Any>>, isShowLoading: Boolean) {
        rxHttpRequest {
            onRequest = {
                listFixData.value = request.await()
            }
            isRefreshRequest = isRefresh
            loadingType = if (isShowLoading) 1 else 0
            requestCode = NetUrl.HOME_LIST
        }
    }

    fun readNotice(readState: Int, id: String) {
        rxHttpRequest {
            // No loadingType or loadingMessage is set, so this request runs with rxHttpRequest's
            // defaults.
            onRequest = { readNoticeData.value = HomePageRepository.readNotice(readState, id).await() }
            requestCode = NetUrl.NOTICE_PAGE
        }
    }

    fun parentRegistrationinfo(classId: String) {
        rxHttpRequest {
            onRequest = {
                parentRegistrationinfoData.value = TeacherClassheadmasterRepository.parentRegistrationinfo(classId).await()
            }
            // Type 1 with this message shows the loading dialog while the request runs.
            loadingType = 1
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.PARENT_REGISTRATIONINFO
        }
    }
}
