/*
 * Logs one line when a request goes out and one when its response comes back. The request is
 * passed on unchanged.
 */
package com.xh.library.net.interception

import android.util.Log
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okio.Buffer

/**
 * 打印请求和响应（只打印非文件的请求体和 JSON 响应体）
 */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The body is written into a separate Buffer to read it as UTF-8. Multipart and empty
        // bodies log nothing.
        val body = request.body?.takeIf { it !is MultipartBody }?.let { Buffer().apply { it.writeTo(this) }.readUtf8() }
        Log.d("LogInterceptor", "--> ${request.method} ${request.url} ${body ?: ""}")
        val response = chain.proceed(request)
        // Copies at most 64 KiB, so longer JSON is logged cut short and the caller can still read
        // the whole body.
        val text = if (response.body?.contentType()?.subtype == "json") response.peekBody(64 * 1024).string() else ""
        Log.d("LogInterceptor", "<-- ${response.code} ${request.url} $text")
        return response
    }
}
