/*
 * Startup task with id "8" that always pre-initializes push through PushHelper. It fully
 * initializes push only when CacheUtil.isAgreeAgreement is true.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.xh.library.common.base.appContext
import com.xh.school.modle_home.upush.PushHelper

class InitUMeng : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "8"
    }

    override fun run(name: String) {
        PushHelper.preInit(appContext)
        // 同意隐私协议后才初始化推送
        if (CacheUtil.isAgreeAgreement) PushHelper.init(appContext)
    }
}
