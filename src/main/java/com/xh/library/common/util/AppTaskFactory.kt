package com.xh.library.common.util

import com.effective.android.anchors.Project

/**
 * Every task is built through AppTaskCreator, passed to the anchors factory.
 */
class AppTaskFactory : Project.TaskFactory(AppTaskCreator)
