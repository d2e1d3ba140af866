/*
 * Startup task with id "5" and the anchors async flag set, which registers one
 * KtxActivityLifecycleCallbacks instance on the application context when it runs.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.xh.library.common.base.appContext
import com.xh.library.common.listener.KtxActivityLifecycleCallbacks

class InitAppLifecycle : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "5"
    }
    override fun run(name: String) {
        appContext.registerActivityLifecycleCallbacks(KtxActivityLifecycleCallbacks())
    }
}
