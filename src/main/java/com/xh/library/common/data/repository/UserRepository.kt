/*
 * Builds RxHttp requests for logout, the current user, registration and a paged home list,
 * returning each as a typed IAwait that the caller awaits. Each call formats its NetUrl path with
 * one argument and ends in an anonymous ResponseParser subclass that keeps the reply type.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.UserInfoResult
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object UserRepository {

    /**
     * @Description 用户模块接口
     */
    const val TYPE = "app/user/"


    /**
     * 注销登录
     */
    fun loginOut(): IAwait<Any> {
        return RxHttp
            .postJson(NetUrl.USER_LOGOUT, TYPE)
            .toParser(object : ResponseParser<Any>() {}) //获取解析器
    }

    /**
     *@Description 查询用户信息
     */
    fun queryUserInfo(): IAwait<UserInfoResult> {
        return RxHttp
            .postJson(NetUrl.QUERY_USER_INFO, TYPE)
            .toParser(object : ResponseParser<UserInfoResult>() {}) //获取解析器
    }
    /**
     *@Description APP注册
     */
    fun register(userName: String, password: String,code: String): IAwait<UserInfoResult> {
        // The userName argument is sent under the key mobile, and registerClient is always
        // "android".
        return RxHttp
            .postJson(NetUrl.REGISTER_USER, TYPE) // 添加请求参数
            .add("mobile", userName)
            .add("password", password)
            .add("code",code)
            .add("registerClient","android")
            .toParser(object : ResponseParser<UserInfoResult>() {}) //获取解析器
    }

    fun getList(pageIndex:Int): IAwait<ApiPagerResponse<Any>> {
        // Unlike the other calls, pageIndex, not TYPE, is the URL format argument, so the page
        // number goes into the path rather than the query string.
        return RxHttp.get(NetUrl.HOME_LIST,pageIndex)
            .toParser(object : ResponseParser<ApiPagerResponse<Any>>() {})
    }


}
