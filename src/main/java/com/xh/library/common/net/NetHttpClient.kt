/*
 * Returns a fresh OkHttpClient builder with 15-second connect, read and write timeouts; callers
 * add interceptors and then build it.
 */
package com.xh.library.common.net

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 默认的 OkHttpClient 配置，拦截器由调用方添加
 */
object NetHttpClient {
    fun getDefaultOkHttpClient(): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
}
