/*
 * Adapts XUpdate's update-check HTTP calls to OkHttp. asyncGet puts each param into the query
 * string and asyncPost puts each one into a form body, in both cases as the value's toString().
 * Both then pass the request to enqueue, which runs it asynchronously and reports to the XUpdate
 * callback once, with either the body text or an error.
 */
package com.xh.library.common.net

import com.xuexiang.xupdate.proxy.IUpdateHttpService
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * XUpdate 的版本检查请求，用 OkHttp 实现
 */
class OKHttpUpdateHttpService : IUpdateHttpService {
    /**
     * Built on first use from NetHttpClient's default builder, then reused for every request.
     */
    private val client: OkHttpClient by lazy { NetHttpClient.getDefaultOkHttpClient().build() }

    override fun asyncGet(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        val httpUrl = url.toHttpUrl().newBuilder().apply { params.forEach { (k, v) -> addQueryParameter(k, v.toString()) } }.build()
        enqueue(Request.Builder().url(httpUrl).get().build(), callBack)
    }

    override fun asyncPost(url: String, params: Map<String, Any>, callBack: IUpdateHttpService.Callback) {
        val body = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v.toString()) } }.build()
        enqueue(Request.Builder().url(url).post(body).build(), callBack)
    }

    private fun enqueue(request: Request, callBack: IUpdateHttpService.Callback) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callBack.onError(e)

            override fun onResponse(call: Call, response: Response) = response.use {
                // A non-2xx status reaches onError as an IOException made from the code and status
                // message; use closes the response on both paths.
                if (it.isSuccessful) callBack.onSuccess(it.body!!.string())
                else callBack.onError(IOException("${it.code} ${it.message}"))
            }
        })
    }
}
