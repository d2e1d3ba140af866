/*
 * Startup task with id "6" that sets request defaults and an HTTP service for the XUpdate library,
 * then initializes it with the application context.
 */
package com.xh.library.common.util

import android.util.Log
import com.effective.android.anchors.Task
import com.xh.library.common.base.appContext
import com.xh.library.common.net.OKHttpUpdateHttpService
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.utils.UpdateUtils

class InitAppUpdate : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "6"
    }

    override fun run(name: String) {
        Log.i("TAG", "run: InitAppUpdate")
        // The builder sends the app's version code and package name as common parameters on every
        // check. The HTTP service must be set before init, because init closes the chain and the
        // library then uses the service for network requests.
        XUpdate.get()
            .isWifiOnly(false)//设置不只在wifi下检查版本更新
            .isGet(true)//默认设置使用get请求检查版本
            .isAutoMode(false)//默认设置非自动模式，可根据具体使用配置
            .param("VersionCode", UpdateUtils.getVersionCode(appContext))//设置默认公共请求参数
            .param("AppKey", appContext.packageName)
            .debug(false)
            .setIUpdateHttpService(OKHttpUpdateHttpService())//这个必须设置！实现网络请求功能。
            .setOnUpdateFailureListener { } //设置更新失败的监听
            .init(appContext)   //这个必须初始化
    }
}
