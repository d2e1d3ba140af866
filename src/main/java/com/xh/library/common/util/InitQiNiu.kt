/*
 * Startup task with id "7" and the async flag set, which calls QiniuTools.init when it runs.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.xh.library.common.qiniu.QiniuTools

class InitQiNiu : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "7"
    }

    override fun run(name: String) {
        QiniuTools.init()
    }
}
