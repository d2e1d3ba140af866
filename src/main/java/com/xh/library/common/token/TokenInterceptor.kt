/*
 * The interceptor leaves all token handling to OnTokenListener, which rewrites requests, judges
 * responses and refreshes the token, and it signals completion through the latch.
 */
package com.xh.library.common.token

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 每个请求先经 initToken 加上 token；JSON 响应被判定 token 失效时，调用 tryGetToken 重新获取，
 * 等待 latch（最多 30 秒）后用新 token 重发一次
 */
class TokenInterceptor(private val listener: OnTokenListener) : Interceptor {

    interface OnTokenListener {
        fun initToken(originRequest: Request?): Request?

        fun isTokenInvalid(response: Response?, bodyString: String?): Boolean

        fun tryGetToken(latch: CountDownLatch?)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(listener.initToken(request)!!)
        // peekBody copies the body instead of consuming it, so the returned response stays
        // readable. A non-JSON response passes a null body.
        val body = if (response.body?.contentType()?.subtype == "json") response.peekBody(Long.MAX_VALUE).string() else null
        if (!listener.isTokenInvalid(response, body)) return response
        // Closed before the retry so the first response's connection is released.
        response.close()
        val latch = CountDownLatch(1)
        listener.tryGetToken(latch)
        // If nothing counts down, the wait ends after 30 seconds and the retry still goes out. The
        // retry's response is returned without checking it again.
        latch.await(30, TimeUnit.SECONDS)
        return chain.proceed(listener.initToken(request)!!)
    }
}
