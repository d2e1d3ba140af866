/*
 * Runs a configured request in the ViewModel's scope and reports progress and outcome through the
 * loadingChange live data. Callers fill an HttpRequestDsl in a block. rxHttpRequest then posts a
 * loading-start entity, runs onRequest, and posts a loading-end entity. Finally it posts either an
 * error entity or, for layout loading only, success.
 */
package com.xh.library.common.ext

import androidx.lifecycle.viewModelScope
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.util.GsonUtils
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.net.entity.base.LoadingDialogEntity
import com.xh.library.net.error.code
import com.xh.library.net.error.msg
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 请求的配置：onRequest 在主线程执行（await 在 IO 线程发请求），
 * loadingType 0 不显示加载，1 弹框，2 布局(LoadSir)，3 自定义
 */
class HttpRequestDsl {
    /**
     * JvmField exposes onRequest to Java as a plain field.
     */
    @JvmField
    var onRequest: suspend CoroutineScope.() -> Unit = {}
    var loadingMessage: String = "请求网络中..."
    var loadingType: Int = 0
    var requestCode: String = ""
    var isRefreshRequest: Boolean = false
    var intentData: Any? = null

    fun setOnRequest(block: suspend CoroutineScope.() -> Unit) {
        onRequest = block
    }
}

/**
 * 在 viewModelScope 中执行请求：按 loadingType 通过 loadingChange.loading 显示加载，结束后先关闭加载，
 * 再在失败时发 showError（带 requestCode、错误码和错误信息），布局加载成功时发 showSuccess
 */
fun BaseViewModel.rxHttpRequest(block: HttpRequestDsl.() -> Unit) {
    val dsl = HttpRequestDsl().apply(block)
    viewModelScope.launch {
        if (dsl.loadingType != 0) {
            loadingChange.loading.value = LoadingDialogEntity(dsl.loadingType, dsl.loadingMessage, true, dsl.requestCode)
        }
        val error = try {
            dsl.onRequest(this)
            null
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still ends, which skips the loading-end
            // and error steps.
            if (e is CancellationException) throw e
            e
        }
        // This is posted on both success and failure, so the loading state closes before any error
        // entity arrives.
        if (dsl.loadingType != 0) {
            loadingChange.loading.value = LoadingDialogEntity(dsl.loadingType, dsl.loadingMessage, false, dsl.requestCode)
        }
        if (error != null) {
            loadingChange.showError.value =
                LoadStatusEntity(dsl.requestCode, error.code, error.msg, dsl.isRefreshRequest, dsl.loadingType, dsl.intentData)
        } else if (dsl.loadingType == 2) {
            // With types 1 and 3, nothing is posted on success.
            loadingChange.showSuccess.value = true
        }
    }
}

fun toJsonStr(any: Any?): String = GsonUtils.toJson(any)
