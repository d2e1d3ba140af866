/*
 * rxhttp parser that checks the envelope before giving T to the caller. A non-zero code becomes an
 * error that ErrorExt turns into that code and the server's message.
 */
package com.xh.library.net.parser

import com.xh.library.net.entity.base.ApiResponse
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.AbstractParser
import okhttp3.Response
import java.lang.reflect.Type

/**
 * 解析 {code, msg, data} 外壳：code 为 0 时返回 data（可为 null），否则抛出带 code 和服务器 msg 的 ParseException
 */
open class ResponseParser<T> : AbstractParser<T> {
    protected constructor() : super()

    constructor(type: Type) : super(type)

    @Suppress("UNCHECKED_CAST")
    override fun onParse(response: Response): T {
        // Parses the body as ApiResponse<T>, so with T = User the JSON is read as
        // ApiResponse<User>.
        val data: ApiResponse<T> = convert(response, ParameterizedTypeImpl.get(ApiResponse::class.java, mType))
        // The server code goes in as text; Throwable.code parses it back into a number.
        if (data.code != 0) throw ParseException(data.code.toString(), data.msg, response)
        // The unchecked cast lets a null data through as T.
        return data.data as T
    }
}
