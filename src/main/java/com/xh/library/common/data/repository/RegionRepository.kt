/*
 * Wraps the region lookups as RxHttp GET requests. One lists cities under a parent id and the
 * other resolves a name to a SchoolBean, each returned as an IAwait that runs when awaited.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.school.CityBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

/**
 * #### 地域相关请求
 */
object RegionRepository {
    /**
     * Fills the format placeholder in both NetUrl addresses used here.
     */
    const val TYPE = "region/"

    /**
     * #### 地域列表请求
     */
    fun regioncCombox(pid: String?): IAwait<List<CityBean>> {
        return RxHttp.get(NetUrl.REGION_COMBOX, TYPE)
            .add("pid", pid)
            .toParser(object : ResponseParser<List<CityBean>>() {})
    }

    /**
     * #### 通过名称取详细信息
     */
    fun querybyname(name: String): IAwait<SchoolBean> {
        return RxHttp.get(NetUrl.QUERY_BY_NAME, TYPE)
            .add("name", name)
            .toParser(object : ResponseParser<SchoolBean>() {})
    }
}
