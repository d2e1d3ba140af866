/*
 * Startup task with id "1" that initializes RxHttp with the default OkHttp client plus header, log
 * and token interceptors. The token interceptor works through three callbacks defined here. The
 * first stamps CommonConstant.TOKEN onto a request, the second checks a response body for the
 * expired-token code, and the third logs in again with stored credentials to refresh that token.
 * The global CommonConstant.TOKEN field is the shared state: the re-login writes it and request
 * stamping reads it.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.appContext
import com.xh.library.common.data.repository.AuthRepository
import com.xh.library.common.ext.currentActivity
import com.xh.library.common.net.MyHeadInterceptor
import com.xh.library.common.net.NetHttpClient
import com.xh.library.common.net.NetUtil
import com.xh.library.net.entity.base.ApiResponse
import com.xh.library.net.interception.LogInterceptor
import okhttp3.Request
import okhttp3.Response
import rxhttp.wrapper.param.RxHttp
import com.xh.library.common.token.TokenInterceptor
import java.util.concurrent.CountDownLatch

class InitNetWork : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "1"
    }

    override fun run(name: String) {
        // OkHttp runs application interceptors in the order they are added, so the head
        // interceptor runs first, then the log interceptor, then the token interceptor.
        RxHttp.init(
            NetHttpClient.getDefaultOkHttpClient()
                .addInterceptor(MyHeadInterceptor())
                .addInterceptor(LogInterceptor())
                .addInterceptor(TokenInterceptor(object : TokenInterceptor.OnTokenListener {
                    // Returns a copy of the request with the "token" header replaced by the
                    // current global token. With a null request the !! throws instead of returning
                    // null.
                    override fun initToken(originRequest: Request?): Request? {
                        return originRequest?.newBuilder()!!
                            .header("token", CommonConstant.TOKEN)
                            .build()
                    }

                    override fun isTokenInvalid(response: Response?, bodyString: String?): Boolean {
                        // 判断Token是否已失效，在该方法中做Token是否失效的业务逻辑判断
                        val apiResponse = GsonUtils.fromJson(bodyString, ApiResponse::class.java)
                        // Only code 100005002 counts as an expired token. A null body makes
                        // fromJson return null, so the result is false.
                        return apiResponse?.code == 100005002
                    }

                    // The waiting request thread is released by countDown once the new token has
                    // been stored, or once the re-login has failed.
                    override fun tryGetToken(latch: CountDownLatch?) {
                        // 重新登录获取最新Token，获取后通知等待的请求线程重试
                        NetUtil {
                            setOnRequest {
                                try {
                                    // The credentials come from the user info held in
                                    // appViewModel. If that info, its pwd or its mobile is null,
                                    // the !! throws before any login call is made.
                                    val userInfo = appViewModel.userinfo.value
                                    // The login sends the device IMEI as code and the current app
                                    // version as osver. Await waits for the result before the
                                    // token is read.
                                    val accountData = AuthRepository.login(
                                        code = DeviceTool.getIMEI(appContext),
                                        facturer = "",
                                        os = "",
                                        osver = ApkUtil.getCurrentVersion(currentActivity),
                                        osverCode = "",
                                        password = userInfo?.pwd!!,
                                        username = userInfo?.mobile!!,
                                    ).await()
                                    // The token is stored before the latch is released, so the
                                    // released request thread reads the new value when it rebuilds
                                    // its request.
                                    CommonConstant.TOKEN = accountData.token!!
                                } finally {
                                    // Because this is a finally block, an exception from the login
                                    // or from a !! still releases the waiting thread rather than
                                    // leaving it blocked.
                                    latch?.countDown()
                                }
                            }
                        }
                    }

                })).build()
        )
    }
}
