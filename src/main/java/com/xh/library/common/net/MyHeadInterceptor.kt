/*
 * Adds the header device: android to every request that passes through the OkHttp chain, replacing
 * any earlier value.
 */
package com.xh.library.common.net

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给每个请求加上公共请求头（token 由 TokenInterceptor 添加）
 */
class MyHeadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("device", "android").build())
}
