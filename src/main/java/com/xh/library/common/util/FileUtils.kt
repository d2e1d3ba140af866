package com.xh.library.common.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import java.io.File
import java.net.URL

object FileUtils {
    /** Shows an agreement whose content is HTML, with one button to close it. */
    fun showAgreement(activity: Activity, title: String, content: String) {
        AlertDialog.Builder(activity).setTitle(title)
            .setMessage(HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setPositiveButton("确定", null).show()
    }

    /**
     * Shows an agreement with decline (onclickCallback) and agree (gotoNextCallback) buttons. With
     * cancelable the dialog can also be closed by back, which runs onCancelCallback.
     */
    fun askAgreement(
        activity: Activity, content: String, title: String, cancelable: Boolean,
        onclickCallback: (View?) -> Unit, gotoNextCallback: (View?) -> Unit, onCancelCallback: (View?) -> Unit
    ) {
        val button = { dialog: DialogInterface, which: Int -> (dialog as AlertDialog).getButton(which) }
        AlertDialog.Builder(activity).setTitle(title).setMessage(content).setCancelable(cancelable)
            .setNegativeButton("不同意") { d, w -> onclickCallback(button(d, w)) }
            .setPositiveButton("同意") { d, w -> gotoNextCallback(button(d, w)) }
            .setOnCancelListener { onCancelCallback(null) }
            .show()
    }

    /** Text of the asset fileName. */
    fun readAssetText(fileName: String, context: Context): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    /** Directory dir (created if missing) in the app's external files, or internal files without external storage. */
    fun getDiskFileDir(context: Context, dir: String): File =
        (context.getExternalFilesDir(dir) ?: File(context.filesDir, dir)).apply { mkdirs() }

    /** Downloads the image at url; null when that fails. Call off the main thread. */
    fun url2bitmap(url: String): Bitmap? = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
