@file:JvmName("AppTaskFactoryKt")

package com.xh.library.common.util

import com.effective.android.anchors.Project
import java.util.Random

/**
 * Every task is built through AppTaskCreator, passed to the anchors factory.
 */
class AppTaskFactory : Project.TaskFactory(AppTaskCreator)

/**
 * 忙等待指定毫秒数，用于模拟耗时任务
 */
@Suppress("unused")
fun doJob(millis: Long) {
    // Blocks the calling thread; zero or negative millis returns at once.
    val now = System.currentTimeMillis()
    while (System.currentTimeMillis() < now + millis) {
        val result = Random().nextInt(99) % 90
    }
}
