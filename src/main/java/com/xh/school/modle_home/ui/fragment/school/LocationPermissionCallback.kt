/*
 * Handles the outcome of a location permission request made for SchoolMainFragment1. When
 * permission is granted, it navigates along action_homeFragment_to_schoolSelectFragment. When it
 * is denied, it shows a prompt whose positive action opens the system settings page for this app.
 * Both paths call SnackBarUtil.dismiss().
 */
package com.xh.school.modle_home.ui.fragment.school

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.PermissionUtils
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.util.SnackBarUtil
import com.xh.school.modle_home.R

class LocationPermissionCallback(private val fragment: SchoolMainFragment1) :
    PermissionUtils.SimpleCallback {

    override fun onGranted() {
        fragment.nav().navigateAnim(R.id.action_homeFragment_to_schoolSelectFragment)
        SnackBarUtil.dismiss()
    }

    override fun onDenied() {
        SnackBarUtil.dismiss()
        fragment.showDialogMessage("当前应用缺少定位权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
            "提示",
            positiveAction = {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:${fragment.lifecycleActivity?.packageName}")
                fragment.startActivity(intent)
            })
    }
}
