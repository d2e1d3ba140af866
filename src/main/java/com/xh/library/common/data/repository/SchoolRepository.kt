/*
 * Queries schools and school types over RxHttp GET. Each address is formatted with TYPE, and each
 * response is parsed by ResponseParser into an IAwait that the caller awaits.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * #### 学校相关请求
 */
object SchoolRepository {

    /**
     * Format argument shared by both NetUrl addresses; it is public, like TYPE in the menu and
     * region repositories.
     */
    const val TYPE = "school/"

    /**
     * #### 学校列表请求
     *
     * @param city 城市
     * @param countyList 区县列表
     * @param name 学校名称
     * @param typeList 学校类型列表
     * @return IAwait<List<SchoolBean>> 学校列表
     */
    fun schoolList(
        city: String,
        countyList: List<String>,
        name: String,
        typeList: List<String>,
    ): IAwait<List<SchoolBean>> {
        // The filters travel as query parameters, and both lists are handed to RxHttp's add as
        // whole List values, so their encoding on the URL follows that library.
        return RxHttp.get(NetUrl.AREA_LIST, TYPE)
            .add("city", city)
            .add("countyList", countyList)
            .add("name", name)
            .add("typeList", typeList)
            .toParser(object : ResponseParser<List<SchoolBean>>() {})
    }

    /**
     * #### 学校类型请求
     *
     * @return IAwait<List<KeyValueBean>> 学校类型列表
     */
    fun typeCombox(): IAwait<List<KeyValueBean>> =
        RxHttp.get(NetUrl.TYPE_COMBOX, TYPE)
            .toParser(object : ResponseParser<List<KeyValueBean>>() {})

}
