/*
 * Shows the WeChat login screen with the system bars hidden, and moves on to the phone-binding
 * screen when its main layout is tapped. The base fragment hooks supply the layout, the click
 * wiring and the bar setup. initView has nothing to prepare.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R

class WechatLoginFragment : BaseVmFragment<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_login_wechat

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun onBindViewClick() {
        // The root ConstraintLayout is the only view registered here, so the id check below has
        // just one branch to match.
        setOnclickNoRepeat(requireView().findViewById<ConstraintLayout>(R.id.constraintLayout)) {

            when(it.id){
                R.id.constraintLayout -> {
                    // Follows the action to the bind-phone screen with no arguments.
                    // R.id.loginFragment is the third argument to navigateAnim.
                    nav().navigateAnim(
                        R.id.action_wechatLoginFragment_to_wechatBindPhoneFragment,
                        null,
                        R.id.loginFragment
                    )
                }
            }

        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar. This runs after the base
        // class setup, so these settings are the last ones applied.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

}
