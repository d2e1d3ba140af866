/*
 * Issues the sign-up, password reset, code check and registration-record requests. Each is an
 * RxHttp call on a NetUrl address, and its result is parsed by ResponseParser and returned as an
 * IAwait for the caller to await. Registration and reset send JSON bodies, while lookups use GET
 * query parameters. The pending-audit list is the exception: it is assembled in memory and
 * returned directly, with no request.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.AuditResult
import com.xh.library.common.bean.RegisterRecordResult
import com.xh.library.common.bean.login.LoginBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * #### 注册相关请求
 */
object RegisterRepository {
    /**
     * TYPE is private here, unlike in the other repositories. It fills the format argument of each
     * NetUrl address but codeInfo's.
     */
    private const val TYPE = "register/"

    /**
     * #### 注册
     */
    fun register(mobile: String, password: String): IAwait<LoginBean> {
        // In this file only this sign-up call adds the platform id, read from appViewModel.role,
        // which must be set before calling or the !! throws.
        return RxHttp.postJson(NetUrl.REGISTER, TYPE)
            .add("mobile", mobile)
            .add("password", password)
            .add("platformId", appViewModel.role.value!!.type)
            .toParser(object : ResponseParser<LoginBean>() {})
    }

    /**
     * #### 重设密码
     */
    fun registerPassword(mobile: String, password: String, confirmPassword: String): IAwait<Any> {
        // PUT with a JSON body; the code sends password and confirmPassword as given and does not
        // compare them first.
        return RxHttp.putJson(NetUrl.REGISTER_PASSWORD, TYPE)
            .add("mobile", mobile)
            .add("password", password)
            .add("confirmPassword", confirmPassword)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * #### 用户注册
     */
    fun user(mobile: String, code: String, password: String): IAwait<Any> {
        // registerClient is always the literal Android, which marks the client kind in the body.
        return RxHttp.postJson(NetUrl.REGISTER_USER, TYPE)
            .add("mobile", mobile)
            .add("code", code)
            .add("password", password)
            .add("registerClient", "Android")
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * #### 校验code码
     */
    fun codeInfo(code: String): IAwait<Any> {
        return RxHttp.get(NetUrl.REGISTRATION_INFO, UserInfoRepository.TYPE)
            .add("code", code)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * #### 注册申请列表
     */
    fun recordPage(limit: Int, page: Int): IAwait<ApiPagerResponse<RegisterRecordResult>> {
        // limit and page go out as query parameters, and the reply is parsed into an
        // ApiPagerResponse holding one page of records.
        return RxHttp.get(NetUrl.REGISTER_USER_RECORD_PAGE, TYPE)
            .add("limit", limit)
            .add("page", page)
            .toParser(object : ResponseParser<ApiPagerResponse<RegisterRecordResult>>() {})
    }

    /**
     * #### 待注册审核列表
     */
    fun recordAuditPage(limit: Int, page: Int): ApiPagerResponse<AuditResult> {
        // Returns synchronously with five fixed AuditResult entries built here, so callers get a
        // value directly rather than an IAwait.
        val list = arrayListOf(
            AuditResult(studentName = "小1", typeName = "新生", state = 1),
            AuditResult(studentName = "小2", typeName = "调班", state = 0),
            AuditResult(studentName = "小3", typeName = "升级", state = 1),
            AuditResult(studentName = "小4", typeName = "调校", state = 0),
            AuditResult(studentName = "小5", typeName = "新生", state = 1),
        )

        return ApiPagerResponse(list, 1, 10, 5)
    }
}
