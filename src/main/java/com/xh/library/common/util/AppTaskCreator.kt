/*
 * Maps startup task names to task instances for the anchors launcher. Each call creates a new
 * instance. A name that matches no TASK_ID, misspelled ones included, yields InitDefault without
 * any error.
 */
package com.xh.library.common.util

import com.effective.android.anchors.Task
import com.effective.android.anchors.TaskCreator

/**
 * 按任务 id 创建启动任务，未知 id 创建 InitDefault
 */
object AppTaskCreator : TaskCreator {
    override fun createTask(taskName: String): Task = when (taskName) {
        InitNetWork.TASK_ID -> InitNetWork()
        InitComm.TASK_ID -> InitComm()
        InitUtils.TASK_ID -> InitUtils()
        InitToast.TASK_ID -> InitToast()
        InitAppLifecycle.TASK_ID -> InitAppLifecycle()
        InitAppUpdate.TASK_ID -> InitAppUpdate()
        InitQiNiu.TASK_ID -> InitQiNiu()
        InitUMeng.TASK_ID -> InitUMeng()
        InitBankCLT.TASK_ID -> InitBankCLT()
        else -> InitDefault()
    }
}
