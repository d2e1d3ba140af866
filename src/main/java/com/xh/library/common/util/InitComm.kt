/*
 * Startup task with id "2" that installs app-wide defaults for two UI libraries.
 * SmartRefreshLayout gets an initializer and creators for its header and footer. LoadSir gets its
 * global set of state pages. All of these are static registrations, so this task has to run before
 * the layouts and LoadSir services that use them are set up.
 */
package com.xh.library.common.util

import android.content.Context
import com.effective.android.anchors.Task
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.xh.library.common.R
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.state.EmptyCallback
import com.xh.library.common.state.ErrorCallback
import com.xh.library.common.state.LoadingCallback

class InitComm : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "2"
    }

    /**
     * The SmartRefreshLayout lambdas are called by the library for each refresh layout, with that
     * layout's context. LoadSir registers error, empty and loading callbacks, with SuccessCallback
     * as the default state.
     */
    override fun run(name: String) {
        SmartRefreshLayout.setDefaultRefreshInitializer { context: Context, layout: RefreshLayout ->
            //加载完成时滚动内容以显示新加载的数据
            layout.setEnableScrollContentWhenLoaded(true)
        }
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, _: RefreshLayout ->
            ClassicsHeader(context).apply {
                // Header and footer resolve the same color resource through getColorExt, so both
                // use one accent color.
                setAccentColor(getColorExt(R.color.colorBlack))//全局设置主题颜色
            }
        }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, _: RefreshLayout ->
            ClassicsFooter(context).apply {
                setAccentColor(getColorExt(R.color.colorBlack))//全局设置主题颜色
            }
        }
        // 加载状态页
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .setDefaultCallback(SuccessCallback::class.java)//设置默认加载状态页
            .commit()
    }
}
