/*
 * Shows an about screen whose only content set in code is the app version. The toolbar gets a
 * title and a back action before ImmersionBar is configured around it.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.os.Bundle
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.getAppVersion
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R

class MeAboutUsFragment:BaseVmFragment<BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_me_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Shows the version from getAppVersion with a leading V, so 1.2.0 is displayed as V1.2.0.
        requireView().findViewById<TextView>(R.id.tv_version).text = "V${getAppVersion(mActivity)}"
    }

    override fun onBindViewClick() {

        setOnclickNoRepeat { view ->

            when (view.id) {

            }
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        // initBack sets the fixed title 联系我们 on the toolbar before the bar setup below uses that
        // same toolbar.
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("联系我们")
        // titleBar lets ImmersionBar adjust the toolbar for the status bar height. The bars stay
        // visible, with dark status icons.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()

    }

}
