/*
 * Backs the notice screens with three LiveData fields, each filled by one request method. Every
 * method passes a suspending onRequest block to rxHttpRequest, awaits a HomePageRepository call
 * and assigns the result to its own LiveData, with loadingType 0, the same loading text and a
 * request code. The calls share no state beyond these fields, so they can be made in any order.
 */
package com.xh.school.modle_home.vm.notice

import androidx.lifecycle.MutableLiveData
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.common.data.repository.HomePageRepository
import com.xh.library.common.ext.rxHttpRequest
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse

class NoticeViewModel : BaseViewModel() {
    //公告数据
    var noticeData = MutableLiveData<ApiPagerResponse<NoticeBean>>()

    //教师公告
    var noticeTeacherData = MutableLiveData<HomeInfoBean>()

    //公告已读状态
    var readNoticeData = MutableLiveData<Any>()

    //请求公告数据
    fun getNotice(
        schoolId: String,
        limit: Int,
        page: Int,
        type: Int?,
        order: String,
        orderField: String,
    ) {
        rxHttpRequest {
            // The value is replaced on each call, so observers get one page at a time, not a
            // growing list. A null type is passed through unchanged.
            onRequest = { noticeData.value = HomePageRepository.getNoticePage(schoolId, limit, page, type,order, orderField).await() }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.NOTICE_PAGE
        }
    }

    //老师 - 请求公告数据
    fun getTeacherNoticePage(
        schoolId: String,
        limit: Int,
        page: Int,
        type: Int?,
        order: String,
        orderField: String,
    ) {
        rxHttpRequest {
            // The teacher list arrives as a HomeInfoBean rather than an ApiPagerResponse, so it
            // has its own field.
            onRequest = { noticeTeacherData.value = HomePageRepository.getTeacherNoticePage(schoolId, limit, page, type,order, orderField).await() }
            loadingType = 0
            loadingMessage = "正在加载中....."
            requestCode = NetUrl.TEACHER_NOTICE_PAGE
        }
    }

    //修改公告已读状态
    fun readNotice(readState: Int, id: String) {
        rxHttpRequest {
            // The result is typed Any, so observers learn that the call completed but get no typed
            // payload.
            onRequest = { readNoticeData.value = HomePageRepository.readNotice(readState, id).await() }
            loadingType = 0
            loadingMessage = "正在加载中....."
            // This call uses the same request code as getNotice.
            requestCode = NetUrl.NOTICE_PAGE
        }
    }
}
