/*
 * Fetches and saves the menu icons a user picks for a school. Each call formats a NetUrl address
 * with TYPE and adds the school id and the platform id. The platform id is read from
 * appViewModel.role, which must already hold a value or the !! throws. Each call returns an IAwait
 * that parses the reply through ResponseParser, and the request runs once the caller awaits it.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object MenuRepository {

    /**
     * Format argument that RxHttp substitutes into each NetUrl address below.
     */
    const val TYPE = "menu/"

    /**
     * #### 学校可用图标列表
     */
    fun menuSchoolList(schoolId: String): IAwait<List<MenuType>> {
        return RxHttp.get(NetUrl.MENU_SCHOOL_LIST, TYPE)
            .add("schoolId", schoolId)
            .add("platformId", appViewModel.role.value!!.type)
            .toParser(object : ResponseParser<List<MenuType>>() {})
    }

    /**
     * #### 用户已选图标列表
     */
    fun menuUserList(schoolId: String): IAwait<List<MenuType.Menu>> {
        return RxHttp.get(NetUrl.MENU_USER_LIST, TYPE)
            .add("schoolId", schoolId)
            .add("platformId", appViewModel.role.value!!.type)
            .toParser(object : ResponseParser<List<MenuType.Menu>>() {})
    }

    /**
     * #### 用户保存已选图标列表
     */
    fun menuUserAdd(schoolId: String, schoolIconIdList: List<String>): IAwait<Any> {
        // postJson sends the fields as one JSON body, so the id list goes up as a JSON array
        // rather than as query parameters.
        return RxHttp.postJson(NetUrl.MENU_USER_ADD, TYPE)
            .add("schoolId", schoolId)
            .add("schoolIconIdList", schoolIconIdList)
            .add("platformId", appViewModel.role.value!!.type)
            .toParser(object : ResponseParser<Any>() {})
    }

    /**
     * #### 学校可用图标列表
     */
    fun menuSchoolList2(schoolId: String): IAwait<MutableList<MenuType>> {
        // Same query as menuSchoolList, sent to a different address and parsed into a MutableList
        // that the caller may edit.
        return RxHttp.get(NetUrl.MENU_SCHOOL_LIST2, TYPE)
            .add("schoolId", schoolId)
            .add("platformId", appViewModel.role.value!!.type)
            .toParser(object : ResponseParser<MutableList<MenuType>>() {})
    }
}
