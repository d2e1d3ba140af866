/*
 * Builds the HTTP requests for login, user profiles, push and token info, bank signing, account
 * changes and building-company lookups as one stateless object. Each method starts an RxHttp GET,
 * JSON POST or JSON PUT against a NetUrl constant, adds the caller's values as named fields, and
 * returns an IAwait typed by a ResponseParser, so the caller decides when to await the result. The
 * only outside state read is the app view model's current role, whose type is sent as platformId
 * by login, getPushToken and getTokenInfo. No method relies on another having been called first.
 */
package com.xh.library.common.data.repository

import com.google.gson.JsonParser
import com.xh.library.common.base.getAppViewModel
import com.xh.library.common.bean.BuildingCompanyListResult
import com.xh.library.common.bean.DictionaryBean
import com.xh.library.common.bean.login.CertificationBean
import com.xh.library.common.bean.login.PushTokenBean
import com.xh.library.common.bean.login.SignBindBean
import com.xh.library.common.bean.login.TokenInfoBean
import com.xh.library.common.bean.login.UserInfoBean
import com.xh.library.common.util.GsonUtils
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object AuthRepository {
    /**
     * Passed to RxHttp after the URL constant by the auth, profile, account and building-company
     * calls; the push, QR code, token and signing calls leave it out.
     */
    const val TYPE = "auth/"

    /**
     * 登录
     */
    fun login(
        code: String,
        facturer: String,
        os: String,
        osver: String,
        osverCode: String,
        password: String,
        username: String
    ): IAwait<CertificationBean> {
        // The role must already be set before login, because the double-bang throws on a null role
        // value instead of sending the request.
        return RxHttp.postJson(NetUrl.USER_LOGIN, TYPE)
            .add("code", code)
            .add("facturer", facturer)
            .add("os", os)
            .add("osver", osver)
            .add("osverCode", osverCode)
            .add("password", password)
            .add("username", username)
            .add("platformId", getAppViewModel().role.value!!.type)
            .toParser(object : ResponseParser<CertificationBean>() {})
    }

    /**
     * 获取学生用户信息
     */
    fun getUserInfo(schoolId: String): IAwait<UserInfoBean> {
        // For a GET, schoolId is added as a request parameter instead of a JSON body field.
        return RxHttp.get(NetUrl.USER_INFO, TYPE)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<UserInfoBean>() {})
    }

    /**
     * 获取老师用户信息
     */
    fun getUserTeacherInfo(schoolId: String): IAwait<UserInfoBean> {
        // Same request shape as getUserInfo, but against the teacher URL.
        return RxHttp.get(NetUrl.USER_TEACHER_INFO, TYPE)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<UserInfoBean>() {})
    }

    fun getPushToken(
        trptCustNo: String,
        macAdr: String,
        lgt: String,
        ltt: String,
        ipv4Adr: String,
        appPackSign: String,
        appPackName: String
    ): IAwait<PushTokenBean> {

        // Unlike login, this reads the role with a safe call, so a missing role does not throw
        // here.
        return RxHttp.postJson(NetUrl.PUSH_TOKEN)
            .add("trptCustNo", trptCustNo)
            .add("macAdr", macAdr)
            .add("lgt", lgt)
            .add("ltt", ltt)
            .add("ipv4Adr", ipv4Adr)
            .add("appPackSign", appPackSign)
            .add("appPackName", appPackName)
            .add("platformId", getAppViewModel().role.value?.type)
            .toParser(object : ResponseParser<PushTokenBean>() {})
    }

    /**
     * 获取个人二维码
     */
    fun getTeacherCode(schoolId: String): IAwait<String> {
        return RxHttp.get(NetUrl.TEACHER_QRCODE)
            .add("schoolId", schoolId)
            .toParser(object : ResponseParser<String>() {})
    }

    fun getTokenInfo(
        trptCustNo: String,
        txVldRelaid: String
    ): IAwait<TokenInfoBean> {
        // Adds platformId the same null-tolerant way as getPushToken.
        return RxHttp.postJson(NetUrl.TOKEN_INFO)
            .add("trptCustNo", trptCustNo)
            .add("txVldRelaid", txVldRelaid)
            .add("platformId", getAppViewModel().role.value?.type)
            .toParser(object : ResponseParser<TokenInfoBean>() {})
    }

    /**
     * 签约绑定号
     */
    fun getSignBind(bankCard: String, mobile: String, code: String): IAwait<SignBindBean> {
        // Shares the SIGN_BIND URL with getSignBindCode; this call adds the code and always sends
        // signType 2, while the other leaves out the code and takes signType from the caller.
        return RxHttp.postJson(NetUrl.SIGN_BIND)
            .add("bankCard", bankCard)
            .add("mobile", mobile)
            .add("code", code)
            .add("signType", 2)
            .toParser(object : ResponseParser<SignBindBean>() {})
    }

    /**
     * 获取签约验证码
     */
    fun getSignBindCode(bankCard: String, mobile: String, signType: Int): IAwait<SignBindBean> {
        return RxHttp.postJson(NetUrl.SIGN_BIND)
            .add("bankCard", bankCard)
            .add("mobile", mobile)
            .add("signType", signType)
            .toParser(object : ResponseParser<SignBindBean>() {})
    }

    /**
     * 查询交易绑定号
     */
    fun findSignInfo(): IAwait<SignBindBean> {
        // Sends a JSON POST with no fields.
        return RxHttp.postJson(NetUrl.FIND_SIGN_INFO)
            .toParser(object : ResponseParser<SignBindBean>() {})
    }

    fun completeUserInfo(gender: Int, realName: String): IAwait<UserInfoBean> {
        // Uses a JSON PUT and parses the reply as the same UserInfoBean the profile GETs return.
        return RxHttp.putJson(NetUrl.COMPLETE_USERINFO, TYPE)
            .add("gender", gender)
            .add("realName", realName)
            .toParser(object : ResponseParser<UserInfoBean>() {})
    }

    fun cancelOut(code: String, mobile: String): IAwait<Any> {
        return RxHttp.putJson(NetUrl.USER_CANCEL, TYPE)
            .add("code", code)
            .add("mobile", mobile)
            .toParser(object : ResponseParser<Any>() {})
    }

    fun authForgetPassword(newPassword: String, phone: String): IAwait<Any> {
        return RxHttp.putJson(NetUrl.AUTH_FORGET_PASSWORD, TYPE)
            .add("newPassword", newPassword)
            .add("phone", phone)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * 楼盘选择
     */
    fun buildingCompanyList(
        pageSize: Int,
        page: Int,
        state: Int = 1,
        companyType: String? = null,
        companyName: String? = null
    ): IAwait<MutableList<BuildingCompanyListResult>> {
        // companyType and companyName default to null and are still passed to add, and state
        // defaults to 1 unless the caller overrides it.
        return RxHttp.postJson(NetUrl.BUILDING_COMPANY_LIST, TYPE)
            .add("page", page)
            .add("pageSize", pageSize)
            .add("state", state)
            .add("companyType", companyType)
            .add("companyName", companyName)
            .toParser(object : ResponseParser<MutableList<BuildingCompanyListResult>>() {})
    }

    /**
     * 获取字典类
     */
    fun getDictionary(bianma: String?): IAwait<MutableList<DictionaryBean>> {
        // bianma is nullable and is added as is.
        return RxHttp.postJson(NetUrl.DICT_LIST, TYPE)
            .add("bianma", bianma)
            .toParser(object : ResponseParser<MutableList<DictionaryBean>>() {})
    }

    /**
     * 楼盘新增
     */
    fun buildingCompanyAdd(
        bean: BuildingCompanyListResult
    ): IAwait<Any> {
        // The bean is serialized with GsonUtils, parsed back into a JsonObject, and addAll copies
        // each of its top-level properties into the body, so the field names follow the bean's
        // serialized names.
        return RxHttp.postJson(NetUrl.building_Company_Add, TYPE)
            .addAll(
                JsonParser.parseString(GsonUtils.toJson(bean)).asJsonObject
            )
            .toParser(object : ResponseParser<Any>() {})
    }
}
