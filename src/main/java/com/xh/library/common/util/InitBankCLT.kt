/*
 * Startup task with id "9", built with the anchors async flag false, that initializes the
 * OpenBankCLT singleton with the application context.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.pelratra.openbank.clt.OpenBankCLT
import com.xh.library.common.base.appContext

class InitBankCLT : Task(TASK_ID, false) {
    companion object {
        const val TASK_ID = "9"
    }

    override fun run(name: String) {
        OpenBankCLT.getInstance().init(appContext)
    }
}
