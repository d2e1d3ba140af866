/*
 * Assembles the checkout requests: payment parameters for a set of orders, a poll of one order's
 * payment state, a proof document, and saving a recorded video's details. Each method only builds
 * an RxHttp JSON POST and returns an IAwait, so nothing is sent until the caller awaits it. The
 * two payment calls format their URLs with TYPE, and the other two use TYPE_APP.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.controller.CashierPayBean
import com.xh.library.common.bean.controller.CashierPayCallbackBean
import com.xh.library.common.bean.controller.ProofBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object CashierRepository {
    /**
     * Both constants are passed to RxHttp as the format argument of a NetUrl path rather than used
     * as standalone URLs.
     */
    const val TYPE = "rz/cashier/"
    const val TYPE_APP = "api/schoolApp/"

    /**
     * 获取支付参数
     */
    fun pay(
        deviceCode: String,
        envData: String,
        orderIds: List<String?>,
    ): IAwait<CashierPayBean> {
        // The empty object body makes a ResponseParser subclass, so the CashierPayBean type
        // argument survives erasure. orderIds goes into the JSON body as an array, and its entries
        // may be null.
        return RxHttp.postJson(NetUrl.CASHIER_PAY, TYPE)
            .add("deviceCode", deviceCode)
            .add("envData", envData)
            .add("orderIds", orderIds)
            .toParser(object : ResponseParser<CashierPayBean>() {})
    }

    /**
     * 问询支付情况
     */
    fun payCallback(orderNo: String): IAwait<CashierPayCallbackBean> {
        return RxHttp.postJson(NetUrl.CASHIER_PAY_CALLBACK, TYPE)
            .add("orderNo", orderNo)
            .toParser(object : ResponseParser<CashierPayCallbackBean>() {})
    }

    /**
     * 获取证明
     */
    fun getProof(fileName: String, title: String): IAwait<ProofBean.Data> {
        return RxHttp.postJson(NetUrl.GET_CERTIFICATION_PROOF, TYPE_APP)
            .add("fileName", fileName)
            .add("title", title)
            .toParser(object : ResponseParser<ProofBean.Data>() {})
    }

    /**
     * 保存视频
     */
    fun getSaveVideo(
        recordDate: String,
        schoolId: String,
        studentId: String,
        videoDuration: String,
        videoId: String,
        videoSize: String,
        consultTypeId: String,
    ): IAwait<String> {
        // devCode, baseType and fileType are fixed here and cannot be set by callers. Size and
        // duration are sent as strings, exactly as passed.
        return RxHttp.postJson(NetUrl.SAVE_UPLOAD_VIDEO, TYPE_APP)
            .add("devCode", "")
            .add("recordDate", recordDate)
            .add("schoolId", schoolId)
            .add("studentId", studentId)
            .add("videoDuration", videoDuration)
            .add("videoId", videoId)
            .add("videoSize", videoSize)
            .add("baseType", "3")
            .add("fileType", "1")
            .add("consultTypeId", consultTypeId)
            .toParser(object : ResponseParser<String>() {})
    }
}
