/*
 * Defines one GET request that fetches the key-value entries of a dictionary type as a mutable
 * list of KeyValueBean.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.KeyValueBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object DictRepository {
    const val TYPE = "dict/"

    /**
     * 查询字典类型
     */
    fun queryDictType(dictType: String,remark: String?): IAwait<MutableList<KeyValueBean>> {
        // remark is nullable and is added to the query as given.
        return RxHttp.get(NetUrl.QUERY_TYPE,TYPE)
            .add("dictType",dictType)
            .add("remark",remark)
            .toParser(object : ResponseParser<MutableList<KeyValueBean>>() {})
    }
}
