/*
 * Gives rxhttp the Uri that a download is written to, and the choice depends on the Android
 * version. With the default relativePath and filename "a.apk", both branches target a.apk in the
 * public Downloads directory.
 */
package com.xh.library.net.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import okhttp3.Response
import rxhttp.wrapper.callback.UriFactory
import java.io.File
import java.io.IOException

/**
 * 下载到公共目录：Android 10 及以上写入 MediaStore 的 Downloads，以下写入对应的外部存储目录
 */
class Android10DownloadFactory @JvmOverloads constructor(
    context: Context,
    private val filename: String,
    private val relativePath: String = Environment.DIRECTORY_DOWNLOADS
) : UriFactory(context) {

    override fun insert(response: Response): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // DISPLAY_NAME and RELATIVE_PATH tell MediaStore what to name the new entry and which
            // folder to put it in.
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }
            // A null from insert becomes an IOException, so the download fails instead of having
            // nowhere to write.
            context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("MediaStore insert failed: $filename")
        } else {
            // Creates the public directory if it is missing; the result of mkdirs is not checked.
            val dir = Environment.getExternalStoragePublicDirectory(relativePath).apply { mkdirs() }
            Uri.fromFile(File(dir, filename))
        }
}
