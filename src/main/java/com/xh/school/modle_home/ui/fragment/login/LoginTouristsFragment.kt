/*
 * A landing screen for visitors with two routes, both sharing one click handler that branches on
 * the clicked view's id. The student button navigates straight to the list screen and passes a
 * page type in a bundle. The school button navigates to school selection only once both coarse and
 * fine location permissions are granted. Otherwise it shows an explanatory snackbar and requests
 * the permissions. Granting dismisses the snackbar and navigates, while denying dismisses it and
 * offers a dialog that opens the app's system settings page.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.util.SnackBarUtil
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel

class LoginTouristsFragment : BaseVmFragment<StudentViewModel>() {


    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Dark status bar text with the bars kept visible. init() applies the settings, and the
        // safe call skips all of it if with() yields null.
        ImmersionBar.with(this)?.run {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            init()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_login_tourists

    override fun onBindViewClick() {
        val btnStudent = requireView().findViewById<Button>(R.id.btn_student)
        val btnSchool = requireView().findViewById<Button>(R.id.btn_school)
        // Both buttons share one handler, so every branch below must match on the clicked view's
        // id.
        setOnclickNoRepeat(btnStudent, btnSchool) {
            if (it.id == R.id.btn_student) {
                // The value 1 is stored under the key "pageType" and passed as the navigation
                // arguments for the list destination.
                val pageType = 1
                val bundle = Bundle()
                bundle.putInt("pageType", pageType)
                nav().navigateAnim(
                    R.id.action_loginTouristsFragment_to_listFragment3,
                    bundle
                )
            } else if (it.id == R.id.btn_school) {
                // isGranted is true only when both location permissions are held; if either one is
                // missing, control goes to the explain-and-request path.
                if (PermissionUtils.isGranted(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    //定位权限已被授权
                    nav().navigateAnim(
                        R.id.action_loginTouristsFragment_to_schoolSelectFragment
                    )
                } else {
                    //定位权限未授权，说明用途并请求权限
                    SnackBarUtil.show(
                        lifecycleActivity,
                        requireView().findViewById(R.id.btn_school),
                        "位置定位权限说明",
                        "使用定位位置权限是为了获取您的定位，为您选取您附近的学校！"
                    )
                    // 请求权限
                    PermissionUtils.permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                        .callback(object : PermissionUtils.SimpleCallback {
                            // The snackbar is dismissed first so the explanation does not linger
                            // over the next screen.
                            override fun onGranted() {
                                // 用户已授权
                                SnackBarUtil.dismiss()
                                nav().navigateAnim(
                                    R.id.action_loginTouristsFragment_to_schoolSelectFragment
                                )
                            }

                            // On denial, the positive action of the dialog launches the system
                            // application-details screen so the user can grant the permission
                            // there by hand.
                            override fun onDenied() {
                                // 用户拒绝授权
                                SnackBarUtil.dismiss()
                                this@LoginTouristsFragment.showDialogMessage(
                                    message = "当前应用缺少定位权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                    title = "提示",
                                    positiveAction = {
                                        startActivity(Intent().apply {
                                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                            // The "package:" scheme with this app's package name
                                            // tells the settings screen which app's details to
                                            // open.
                                            data = Uri.parse("package:${lifecycleActivity?.packageName}")
                                        })
                                    })
                            }
                        }).request()
                }
            }
        }
    }
}
