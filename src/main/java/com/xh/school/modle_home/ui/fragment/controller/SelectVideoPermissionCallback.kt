/*
 * Handles the storage permission result for a selection request from the web page. On grant it
 * calls the fragment's select with 1 and 3 and forwards the resulting JSON as a string to the
 * CallBackFunction. On denial it shows the settings-redirect dialog and leaves the page
 * unanswered.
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

class SelectVideoPermissionCallback(
    private val fragment: WebViewFragment, private val function: CallBackFunction?
) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        SnackBarUtil.dismiss()
        fragment.select(1, 3, object : WebViewFragment.OnSelectListener {
            override fun onSelect(obj: JSONObject?) {

                // toString on a null result yields the text "null", which is what the page then
                // receives.
                function?.onCallBack(obj.toString())
            }
        })
    }

    override fun onDenied() {
        SnackBarUtil.dismiss()
        fragment.showDialogMessage(
            "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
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
