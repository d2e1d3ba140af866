/*
 * Reduces a request Throwable to a number and a message. A ParseException carries the server code
 * as text, so "1001" becomes 1001, while non-numeric text and any other exception give -1.
 */
package com.xh.library.net.error

import com.google.gson.JsonParseException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 错误码：业务错误为服务器 code，HTTP 错误为状态码，其它为 -1
 */
val Throwable.code: Int
    get() = when (this) {
        is ParseException -> errorCode.toIntOrNull() ?: -1
        is HttpStatusCodeException -> statusCode
        else -> -1
    }

/**
 * 给用户看的错误信息：业务错误为服务器 msg
 */
val Throwable.msg: String
    get() = when (this) {
        is ParseException -> message ?: errorCode
        is UnknownHostException, is ConnectException -> "网络连接失败，请检查网络"
        is SocketTimeoutException -> "网络连接超时"
        is HttpStatusCodeException -> "服务器异常($statusCode)"
        is JsonParseException -> "数据解析失败"
        else -> message ?: "请求失败"
    }

/**
 * Java-callable form of msg. The JvmName avoids a clash with the property's own compiled getter
 * getMsg(Throwable).
 */
@JvmName("getMsgOf")
fun Throwable.getMsg(): String = msg
