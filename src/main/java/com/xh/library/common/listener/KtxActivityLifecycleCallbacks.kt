/*
 * When registered as application lifecycle callbacks, adds each activity to the shared
 * activityList on creation and removes it on destruction. The list therefore holds live activities
 * in creation order.
 */
package com.xh.library.common.listener

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.xh.library.common.ext.activityList

/** Keeps activityList (and so currentActivity) in step with the live activities. */
class KtxActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityList.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The other callbacks below do nothing.
        activityList.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
