/*
 * Process-wide helpers built on the application context. They cover toasts that move to the main
 * thread, logging under one tag, dp-to-pixel conversion, screen width, resource lookup, starting
 * an activity, reading the app version, and one shared VOD upload client created on first use.
 * KtxActivityLifecycleCallbacks fills and empties activityList, and currentActivity reads its
 * tail. The JvmName functions give Java callers plain static names.
 */
package com.xh.library.common.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.xh.library.common.base.appContext
import java.util.LinkedList

private const val TAG = "xh_log"

/** Short toast from any thread. */
fun toast(msg: String?) {
    // Off the main thread, the call reposts itself to the main looper, and the repeated call there
    // shows the toast.
    if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    else Handler(Looper.getMainLooper()).post { toast(msg) }
}

@JvmName("toastOf")
fun String?.toast() = toast(this)

/**
 * A null receiver logs the text "null", because toString on a nullable Any returns that.
 */
fun Any?.logD() = Log.d(TAG, toString())

fun Any?.logE() = Log.e(TAG, toString())

fun logD(msg: String?, tag: String = TAG) = Log.d(tag, msg.toString())

fun logE(msg: String?, tag: String = TAG) = Log.e(tag, msg.toString())

/** dp to px. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

@JvmName("dpOf")
fun Int.getDp() = dp

@JvmName("dpOfValue")
fun getDp(value: Int) = value.dp

/**
 * Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density 2.75
 * gives 27.5 + 0.5, which truncates to 28 px.
 */
fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val screenWidth: Int
    get() = appContext.resources.displayMetrics.widthPixels

@JvmName("screenWidthOf")
fun getScreenWidth() = screenWidth

fun getColorExt(@ColorRes id: Int): Int = ContextCompat.getColor(appContext, id)

fun getDrawableExt(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(appContext, id)

fun getStringExt(@StringRes id: Int): String = appContext.getString(id)

/** Starts clz from the application context, in a new task if there is none. */
fun toStartActivity(clz: Class<*>) {
    // Starting an activity from a non-activity context needs NEW_TASK.
    appContext.startActivity(Intent(appContext, clz).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Live activities in creation order, kept by KtxActivityLifecycleCallbacks. */
val activityList = LinkedList<Activity>()

/**
 * This is null when no activity is alive; otherwise it is the most recently created live activity,
 * which need not be the one in front.
 */
val currentActivity: Activity?
    get() = activityList.lastOrNull()

/**
 * A missing versionName yields an empty string.
 */
fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/**
 * This stays null until the first getVodUploadClient call, which builds the client from the
 * application context rather than from the caller.
 */
private var vodUploadClient: VODUploadClient? = null

/** The one VOD upload client (auth, callback, files and start go to the same instance). */
fun getVodUploadClient(context: Context): VODUploadClient =
    vodUploadClient ?: VODUploadClientImpl(context.applicationContext).also { vodUploadClient = it }
