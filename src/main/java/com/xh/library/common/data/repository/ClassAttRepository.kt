/*
 * Defines one GET request for a class's attendance, with classId sent as a query parameter and the
 * reply decoded into ClassAttBean.
 */
package com.xh.library.common.data.repository

import com.xh.library.common.bean.me.grade.ClassAttBean
import com.xh.library.net.api.NetUrl
import com.xh.library.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object ClassAttRepository {
    const val TYPE = "attendcance/studentAtt/"

    /**
     * 班级考勤
     */
    fun classatt(classId: String): IAwait<ClassAttBean> {
        // TYPE is the format argument for the CLASS_ATT path.
        return RxHttp.get(NetUrl.CLASS_ATT,TYPE)
            .add("classId",classId)
            .toParser(object : ResponseParser<ClassAttBean>() {})
    }
}
