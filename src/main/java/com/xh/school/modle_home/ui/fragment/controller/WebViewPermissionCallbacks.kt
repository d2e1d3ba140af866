/*
 * Maps a permission result onto two lambdas: granted runs the action that needed the permission,
 * denied runs a hook and then shows a dialog offering app settings. The subclasses bind those
 * lambdas for the page's file chooser, video recording, audio recording and audio selection.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.PermissionUtils
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.util.SnackBarUtil
import org.json.JSONObject

/**
 * Result of a permission request made by the web page; both outcomes dismiss the pending snackbar
 * first. Denied offers this app's system details page through the "设置" button.
 */
open class WebViewPermissionCallback(
    private val fragment: WebViewFragment,
    private val denied: () -> Unit = {},
    private val granted: () -> Unit
) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        SnackBarUtil.dismiss()
        granted()
    }

    override fun onDenied() {
        SnackBarUtil.dismiss()
        // The hook runs before the dialog, so the page is answered whether or not the user ever
        // opens settings.
        denied()
        fragment.showDialogMessage(
            "当前应用缺少必要权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
            "提示",
            negativeButtonText = "设置",
            negativeAction = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + fragment.lifecycleActivity?.packageName)
                fragment.startActivity(intent)
            }
        )
    }
}

/** The page's file chooser: granted opens the picker of [type] (1 image, 2 audio, 3 video); denied answers it with nothing. */
open class ChooserPermissionCallback(fragment: WebViewFragment, type: Int) : WebViewPermissionCallback(fragment, {
    /**
     * Denial answers the chooser with an empty array, meaning nothing was picked, then clears the
     * callback so it cannot be answered a second time.
     */
    fragment.filePathCallbackLollipop?.onReceiveValue(arrayOf())
    fragment.filePathCallbackLollipop = null
}, { fragment.select(0, type, null) })

class ImageChooserPermissionCallback(fragment: WebViewFragment) : ChooserPermissionCallback(fragment, 1)

class AudioChooserPermissionCallback(fragment: WebViewFragment) : ChooserPermissionCallback(fragment, 2)

class VideoChooserPermissionCallback(fragment: WebViewFragment) : ChooserPermissionCallback(fragment, 3)

/**
 * Only granted is set, so on denial the page's function gets no reply; maxDuration is passed on as
 * the raw string.
 */
class RecordVideoPermissionCallback(fragment: WebViewFragment, function: CallBackFunction, maxDuration: String) :
    WebViewPermissionCallback(fragment, granted = { fragment.recordVideo(function, maxDuration) })

/**
 * On denial the page receives {"state":"1","status":false}; on grant recording starts with the
 * same function.
 */
class RecordAudioPermissionCallback(fragment: WebViewFragment, function: CallBackFunction?) :
    WebViewPermissionCallback(fragment, { function?.onCallBack(JSONObject().put("state", "1").put("status", false).toString()) },
        { fragment.startRecordAudio(function) })

/**
 * Selects in mode 1 with type 2 and relays the listener's object as JSON text; denial uses the
 * empty default hook.
 */
class SelectAudioPermissionCallback(fragment: WebViewFragment, function: CallBackFunction?) :
    WebViewPermissionCallback(fragment, granted = {
        fragment.select(1, 2, object : WebViewFragment.OnSelectListener {
            override fun onSelect(obj: JSONObject?) {
                // A null object is sent as the text "null".
                function?.onCallBack(obj.toString())
            }
        })
    })
