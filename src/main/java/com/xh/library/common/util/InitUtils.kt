/*
 * Startup task with id "3" that initializes MMKV with a storage directory named mmkv inside the
 * app's internal files directory.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.tencent.mmkv.MMKV
import com.xh.library.common.base.appContext

class InitUtils : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "3"
    }

    override fun run(name: String) {
        MMKV.initialize(appContext.filesDir.absolutePath + "/mmkv")
    }
}
