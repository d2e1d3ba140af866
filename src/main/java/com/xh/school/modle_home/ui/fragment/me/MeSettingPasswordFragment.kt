/*
 * Lets the user set a payment password, change a payment password or change the login password on
 * one screen, with the mode taken from the type argument. The layout is bound to
 * LoginRegisterViewModel and to a ClickProxy whose checkbox listeners drive the show-password
 * flags. Tapping the toolbar's done menu checks the view model's fields and then calls
 * updataLoginPassword. When updataPasswordData emits, the fragment raises a password event, marks
 * the user logged out and navigates to the login screen.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.os.Bundle
import android.widget.CompoundButton

import androidx.lifecycle.Observer

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initMenu
import com.xh.library.common.ext.isVisible
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAction
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.util.CacheUtil
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentMainMeSettingPasswordBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel
import kotlinx.android.synthetic.main.fragment_main_me_setting_password.*

class MeSettingPasswordFragment : BaseDbFragment<LoginRegisterViewModel, FragmentMainMeSettingPasswordBinding>() {

    // Toolbar title. It stays empty unless initView sets it for type 1, 2 or 3, and
    // initImmersionBar passes it to initMenu.
    var pageTitle: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        // Hands the view model and the click proxy to the data-bound layout as its viewModel and
        // click variables.
        mDataBind.viewModel = mViewModel
        mDataBind.click = ClickProxy()

        arguments?.let {
            // The type argument picks the mode: 1 hides the old-password row and relabels the
            // field, while 2 and 3 only change the title. A missing key reads as 0, which matches
            // no branch and leaves pageTitle unchanged.
            when (it.getInt("type", 0)) {
                1 -> {
                    pageTitle = "设置支付密码"
                    click_old_password.gone()
                    appCompatTextView211.text = "密码"
                }
                2 -> {
                    pageTitle = "修改支付密码"
                }
                3 -> {
                    pageTitle = "修改登录密码"
                }
            }
            customToolbar.setCenterTitle(pageTitle)
        }
    }

    override fun onRequestSuccess() {
        // Every value from updataPasswordData is treated as a successful change. The shared
        // password event is set to 1 and the cached login flag is cleared before navigating to the
        // login fragment.
        mViewModel.updataPasswordData.observe(this, Observer {
            eventViewModel.passwordSetting.value = 1
            CacheUtil.setIsLogin(false)
            nav().navigateAction(R.id.action_meSettingPasswordFragment_to_loginFragment)
        })
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat() {
            when (it.id) {
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The checks run in order, and only the first failure is shown as a toast. The old
        // password is required only while its row is visible, so type 1 skips that check. For
        // example, a new password of 12345 passes the empty check but fails the length check. A
        // new password of 123456 with a confirmation of 123465 fails the match check. Only when
        // every check passes is updataLoginPassword called.
        customToolbar.initMenu(pageTitle, "完成", onMenuClick = {
            if (click_old_password.isVisible && mViewModel.oldPassword.get().isEmpty()) {
                toast("原密码不能为空")
            } else if (mViewModel.password.get().isEmpty()) {
                toast("新密码不能为空")
            } else if (mViewModel.password.get().length < 6) {
                toast("新密码不能少于6位数")
            } else if (mViewModel.password2.get().isEmpty()) {
                toast("确认密码不能为空")
            } else if (mViewModel.password.get() != mViewModel.password2.get()) {
                toast("新密码与确认密码不一致")
            } else {
                mViewModel.updataLoginPassword()
            }
        })
        customToolbar.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black),
            getColorExt(R.color.colorGray)
        )
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()
    }

    // Each listener copies its checkbox state into its own flag on the view model: isShowPwd,
    // isShowPwd2 or isShowPwd3.
    inner class ClickProxy {
        var onCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.isShowPwd.set(
                    isChecked
                )
            }
        var onCheckedChangeListener2 =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.isShowPwd2.set(
                    isChecked
                )
            }
        var onCheckedChangeListener3 =
            CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                mViewModel.isShowPwd3.set(
                    isChecked
                )
            }
    }

}
