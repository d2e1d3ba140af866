/*
 * Startup task with id "4", built with the anchors async flag false, that initializes the XUI
 * library with the application context.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.xh.library.common.base.appContext
import com.xuexiang.xui.XUI

class InitToast : Task(TASK_ID, false) {
    companion object {
        const val TASK_ID = "4"
    }

    override fun run(name: String) {
        XUI.init(appContext)
    }
}
