/*
 * On storage permission grant, asks the fragment for a selection with the fixed arguments 1 and 1
 * and passes its JSON result, as a string, to the page's callback. On denial it shows a dialog
 * whose settings button opens this app's system details page, and the page gets no reply.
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

class SelectPicturePermissionCallback(private val fragment: WebViewFragment, private val function: CallBackFunction?) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        SnackBarUtil.dismiss()
        // Differs from SelectVideoPermissionCallback only in the second argument, 1 instead of 3.
        fragment.select(1, 1, object : WebViewFragment.OnSelectListener {
            override fun onSelect(obj: JSONObject?) {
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
