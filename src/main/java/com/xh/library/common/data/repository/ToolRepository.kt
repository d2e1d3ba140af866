/*
 * Builds requests for shared tool endpoints: sending and verifying SMS codes, listing regions,
 * uploading files, reading the upload configuration and checking mourning-day status. Each
 * function returns an unsent IAwait parsed by an anonymous ResponseParser of the expected type.
 * All of them except getMouringDay format a NetUrl constant with TYPE. getMouringDay uses an
 * absolute address written inline and always sends code set to 1.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.base.appContext
import com.xh.library.common.bean.MourningEntity
import com.xh.library.common.bean.QiNiuConfigResult
import com.xh.library.common.bean.RegionResult
import com.xh.library.common.bean.UploadResult
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import android.net.Uri
import java.io.File
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * Stateless singleton, so the requests need no particular call order.
 */
object ToolRepository {
    /**
     * Format argument for every NetUrl constant used in this object, but not for the inline
     * address in getMouringDay.
     */
    const val TYPE = "tool/"

    /**
     * 发送验证码
     */
    fun sendSMS(mobile: String): IAwait<Any> =
        RxHttp.postJson(NetUrl.TOOL_SEND_SMS, TYPE)
                .add("mobile", mobile)
                .toParser(object : ResponseParser<Any>() {})

    /**
     * 忘记密码时发送验证码
     */
    fun sendForgetPasswordSMS(mobile: String): IAwait<Any> =
        RxHttp.postJson(NetUrl.TOOL_FORGET_SEND_SMS, TYPE)
                .add("mobile", mobile)
                .toParser(object : ResponseParser<Any>() {})


    /**
     * Sends code and phone as query parameters. The result is typed Any, so no field of the reply
     * is read here.
     */
    fun verificaSMS(code: String, phone: String): IAwait<Any> =
        RxHttp.get(NetUrl.TOOL_VERIFICA_SMS, TYPE)
                .add("code", code)
                .add("phone", phone)
                .toParser(object : ResponseParser<Any>() {})

    /**
     * Sends pid as a query parameter and parses the reply as a list of RegionResult.
     */
    fun regionList(pid: Long): IAwait<List<RegionResult>> =
        RxHttp.get(NetUrl.TOOL_REGION_LIST, TYPE)
                .add("pid", pid)
                .toParser(object : ResponseParser<List<RegionResult>>() {})

    /**
     * 上传文件
     */
    fun uploadFile(filePath: String): IAwait<UploadResult> =
        RxHttp.postForm(NetUrl.TOOL_FILE_UPLOAD, TYPE)
                .addFile("file", File(filePath))
                .toParser(object : ResponseParser<UploadResult>() {})

    /**
     * Posts to the same URL and form field as uploadFile. The string is parsed as a Uri and its
     * content is read through appContext, so a content Uri works here where uploadFile needs a
     * real file path.
     */
    fun uploadFileByUri(filePath: String): IAwait<UploadResult> =
        RxHttp.postForm(NetUrl.TOOL_FILE_UPLOAD, TYPE)
                .addPart(appContext, "file", Uri.parse(filePath))
                .toParser(object : ResponseParser<UploadResult>() {})

    /**
     * 获取七牛云上传配置
     */
    fun qiNiuConfig(): IAwait<QiNiuConfigResult> =
        RxHttp.get(NetUrl.TOOL_QINIU_CONFIG, TYPE)
                .toParser(object : ResponseParser<QiNiuConfigResult>() {})
    /**
     * 今天是否是国家哀悼日
     */
    fun getMouringDay(): IAwait<MourningEntity> =
        RxHttp.get("http://config.example:8981/app-tool/api/project/status")
            .add("code",1)
            .toParser(object : ResponseParser<MourningEntity>() {})
}
