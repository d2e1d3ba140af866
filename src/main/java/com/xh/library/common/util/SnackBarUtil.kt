/*
 * Keeps at most one snackbar alive in a shared field.
 */
package com.xh.library.common.util

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** A permission explanation kept on screen until dismiss(). */
object SnackBarUtil {
    private var snackbar: Snackbar? = null

    fun show(activity: Activity?, anchor: View, title: String, msg: String) {
        // Dismisses any snackbar still showing, so calling show twice never stacks two.
        snackbar?.dismiss()
        // Title and message go on separate lines, and LENGTH_INDEFINITE keeps the snackbar up
        // until dismiss().
        snackbar = Snackbar.make(anchor, "$title\n$msg", Snackbar.LENGTH_INDEFINITE).apply { show() }
    }

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }
}
