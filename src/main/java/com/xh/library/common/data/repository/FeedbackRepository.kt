/*
 * Sends user feedback as a JSON POST carrying the text, the image URLs, the feedback type and the
 * current role's platform id.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.me.grade.GradeBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object FeedbackRepository {
    const val TYPE = ""

    /**
     * 反馈
     */
    fun feedback(
        content: String,
        imgUrlList: List<String>,
        type: String,
    ): IAwait<ApiPagerResponse<GradeBean>> {
        // platformId is read from appViewModel when the call is built. role must already hold a
        // value, or the !! throws before any request exists.
        return RxHttp.postJson(NetUrl.FEEDBACK, TYPE)
            .add("content", content)
            .add("imgUrlList", imgUrlList)
            .add("platformId", appViewModel.role.value!!.type)
            .add("type", type)
            .toParser(object : ResponseParser<ApiPagerResponse<GradeBean>>() {})
    }
}
