/*
 * Runs an HttpRequestDsl's onRequest in a new IO-dispatcher scope that no lifecycle ends, and logs
 * failures with the request code and message.
 */
package com.xh.library.common.net

import android.util.Log
import com.xh.library.common.ext.HttpRequestDsl
import com.xh.library.net.error.msg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 不依赖 ViewModel 的请求：在 IO 线程执行 onRequest，失败只打印日志
 */
fun NetUtil(block: HttpRequestDsl.() -> Unit) {
    val dsl = HttpRequestDsl().apply(block)
    CoroutineScope(Dispatchers.IO).launch {
        try {
            dsl.onRequest(this)
        } catch (e: Exception) {
            Log.e("NetUtil", "${dsl.requestCode} ${e.msg}", e)
        }
    }
}
