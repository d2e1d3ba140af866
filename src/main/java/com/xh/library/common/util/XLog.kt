/*
 * Writes debug lines to logcat under the fixed tag "XLog".
 */
package com.xh.library.common.util

import android.util.Log

object XLog {
    private const val TAG = "XLog"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
