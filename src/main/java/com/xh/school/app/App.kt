/*
 * Stores itself in appContext, builds an anchors project from the startup task ids, runs it, and
 * then creates the two app-wide view models.
 */
package com.xh.school.app

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.effective.android.anchors.AnchorsManager
import com.effective.android.anchors.Project
import com.xh.library.common.base.appContext
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.util.AppTaskFactory
import com.xh.library.common.util.InitAppLifecycle
import com.xh.library.common.util.InitAppUpdate
import com.xh.library.common.util.InitBankCLT
import com.xh.library.common.util.InitComm
import com.xh.library.common.util.InitNetWork
import com.xh.library.common.util.InitQiNiu
import com.xh.library.common.util.InitToast
import com.xh.library.common.util.InitUMeng
import com.xh.library.common.util.InitUtils

/**
 * 应用入口：持有全局 ViewModelStore（appViewModel / eventViewModel），并按依赖顺序运行启动任务
 */
class App : Application(), ViewModelStoreOwner {

    /**
     * Application-wide store, so view models kept in it live as long as the process.
     */
    override val viewModelStore = ViewModelStore()

    override fun onCreate() {
        super.onCreate()
        // Must come before the tasks run, since code such as ApkUtil and SettingUtil reads
        // appContext.
        appContext = this
        // Only InitUMeng declares a dependency, on InitUtils. The other tasks are added without
        // order constraints.
        val project = Project.Builder("app", AppTaskFactory())
            .add(InitNetWork.TASK_ID)
            .add(InitComm.TASK_ID)
            .add(InitUtils.TASK_ID)
            .add(InitToast.TASK_ID)
            .add(InitAppLifecycle.TASK_ID)
            .add(InitAppUpdate.TASK_ID)
            .add(InitQiNiu.TASK_ID)
            .add(InitUMeng.TASK_ID).dependOn(InitUtils.TASK_ID)
            .add(InitBankCLT.TASK_ID)
            .build()
        // Anchor tasks are the ones the main thread waits for in start before onCreate continues.
        // The remaining tasks may finish later.
        AnchorsManager.getInstance().debuggable(false)
            .addAnchor(InitNetWork.TASK_ID, InitComm.TASK_ID, InitUtils.TASK_ID, InitAppLifecycle.TASK_ID)
            .start(project)
        // 依赖 MMKV（任务 3），且需在主线程创建
        appViewModel
        eventViewModel
    }
}
