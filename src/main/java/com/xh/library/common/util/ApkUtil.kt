/*
 * Returns the app's version name, and uses the application context when activity is null.
 */
package com.xh.library.common.util

import android.app.Activity
import com.xh.library.common.ext.getAppVersion
import com.xh.library.common.base.appContext

object ApkUtil {
    /** versionName of this app. */
    fun getCurrentVersion(activity: Activity?): String = getAppVersion(activity ?: appContext)
}
