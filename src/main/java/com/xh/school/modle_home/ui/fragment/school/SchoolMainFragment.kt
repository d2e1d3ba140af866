/*
 * Debug screen whose buttons act on shared app state and test features. Two buttons reassign
 * departId on the loaded user, one replaces the role and one navigates to the API test screen. The
 * download button reports progress in a text view, keeps the resulting path and shows it in a
 * dialog. Clicks are bound in onBindViewClick, which first shows the current user's mobile. The
 * layout comes from the constructor, and the toolbar and status bar are styled in
 * initImmersionBar.
 */
package com.xh.school.modle_home.ui.fragment.school

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.RoleResult
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAction
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.net.error.getMsg
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.TestViewModel

/**
 * The layout can be swapped through the constructor; by default it is fragment_one.
 */
class SchoolMainFragment(private val layoutId: Int = R.layout.fragment_one) :
    BaseVmFragment<TestViewModel>() {

    override fun getLayoutId(): Int = layoutId

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onBindViewClick() {

        // Filled only when user info is already loaded; it is not updated later.
        appViewModel.userinfo.value?.let {
            requireView().findViewById<TextView>(R.id.testUpdateText)
                .setText(it.mobile)
        }
        setOnclickNoRepeat(
            requireView().findViewById<Button>(R.id.loginBtn),
            requireView().findViewById<Button>(R.id.loginBtn2),
            requireView().findViewById<Button>(R.id.loginBtn3),
            requireView().findViewById<Button>(R.id.testPageBtn),
            requireView().findViewById<Button>(R.id.testListBtn),
            requireView().findViewById<Button>(R.id.testDownload),
            requireView().findViewById<Button>(R.id.testUpload),
            requireView().findViewById<Button>(R.id.apiTestBtn)
        ) {
            when (it.id) {
                R.id.loginBtn -> {//切换角色
                    // Ignored while no user is loaded. Reassigning the same object to value is
                    // what notifies observers; changing departId alone would not.
                    appViewModel.userinfo.value?.apply {
                        departId = 619
                        appViewModel.userinfo.value = this
                    }
                }

                // Same as the 619 case but sets departId to 2, and it likewise does nothing
                // without a loaded user.
                R.id.loginBtn2 -> {//切换角色
                    appViewModel.userinfo.value?.apply {
                        departId = 2
                        appViewModel.userinfo.value = this
                    }
                }

                R.id.loginBtn3 -> {//切换后台角色
                    // Replaces the role with a new RoleResult whose id is 1.
                    appViewModel.role.value = RoleResult(id = 1)
                }

                R.id.testPageBtn,R.id.testListBtn -> {
                }

                R.id.testDownload -> {
                    // Three callbacks: progress writes the percent into testUpdateText, success
                    // stores and logs the path and shows it in a dialog, and failure shows the
                    // error text from getMsg.
                    mViewModel.downLoad({progress->
                        requireView().findViewById<TextView>(R.id.testUpdateText).setText("下载进度："+progress.progress+"%")
                    },{path->
                        downloadApkPath=path
                        downloadApkPath.logD()
                        showDialogMessage("下载成功，路径为："+path)
                    },{
                        showDialogMessage(it.getMsg())

                    })
                }

                R.id.testUpload -> {
                }
                R.id.apiTestBtn -> {
                    nav().navigateAction(R.id.action_homeFragment_to_apiTestFragment)
                }
            }
        }
    }

    /**
     * Starts as a fixed content URI and is replaced by the path from each successful download.
     */
    var downloadApkPath="content://media/external/downloads/84647"




    override fun initImmersionBar() {
        super.initImmersionBar()
        // Sets the title, the orange background and a hidden back button. titleBar lets
        // ImmersionBar make room for the status bar above this toolbar, and the status-bar text is
        // light on the matching orange.
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setCenterTitle(R.string.bottom_title_read)
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setBackgroundColor(
            getColorExt(
                R.color.colorOrange_389
            )
        )
        gone(requireView().findViewById<CustomToolBar>(R.id.customToolbar).getBackBar())
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.colorOrange_389).titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }



}
