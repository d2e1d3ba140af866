/*
 * Startup task with id "0" whose run method does nothing.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task

class InitDefault : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "0"
    }

    override fun run(name: String) {}
}
