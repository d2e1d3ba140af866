/*
 * Shows the account and security screen. initView reads schoolId and mobile from the arguments and
 * asks AccountSecurityViewModel for user info. The userInfoData observer in onRequestSuccess
 * redraws the certification, pay password, bank card and WeChat views and caches the latest
 * UserInfoBean in userInfo. Click handlers route onward using that cached bean or the mobile
 * argument. initObserver re-requests user info when eventViewModel.realAuth emits true, so the
 * screen refreshes after real-name verification finishes elsewhere.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.os.Bundle

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.login.UserInfoBean
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.AccountSecurityViewModel
import kotlinx.android.synthetic.main.fragment_main_me_account_security.*

class MeAccountSecurityFragment : BaseVmFragment<AccountSecurityViewModel>() {
    // Stays null until the first userInfoData value arrives; the certification click checks for
    // null before reading hasRealAuth.
    private var userInfo: UserInfoBean? = null
    private var schoolId: String = ""
    private var mobile: String = ""
    override fun getLayoutId() = R.layout.fragment_main_me_account_security

    override fun initView(savedInstanceState: Bundle?) {
        // If arguments exist, both keys must be present, or the !! throws. If arguments are null,
        // schoolId and mobile keep their empty defaults, so getUserInfo is called with "".
        if (arguments != null) {
            schoolId = arguments?.getString("schoolId")!!
            mobile = arguments?.getString("mobile")!!
        }
        mViewModel.getUserInfo(schoolId)
    }

    //请求成功
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Each userInfoData value replaces the cached bean and redraws all four sections.
        mViewModel.userInfoData.observe(this) {
            userInfo = it
            // The hasRealAuth, hasPayPwd and hasWeChatAuth flags count as set only when equal to
            // 1. Any other value takes the else branch.
            if (it.hasRealAuth == 1) {
                visible(tv_certification_status)
                gone(tv_certification_no)
                visible(img_certification)
            } else {
                gone(tv_certification_status)
                visible(tv_certification_no)
                gone(img_certification)
            }

            if (it.hasPayPwd == 1) {
                tv_pay_password.text = "去修改"
            } else {
                tv_pay_password.text = "未设置"
            }

            // A null or zero count clears the label; a count of 2 shows "2张".
            if (it.bankCardNum != null && it.bankCardNum != 0) {
                tv_card_num.text = "${it.bankCardNum}张"
            } else {
                tv_card_num.text = ""
            }

            if (it.hasWeChatAuth == 1) {
                visible(img_wechat_role)
                visible(tv_wechat_role)
            } else {
                gone(img_wechat_role)
                gone(tv_wechat_role)
            }

        }
    }

    override fun onBindViewClick() {
        //绑定点击事件
        setOnclickNoRepeat(
            click_wechat_role,
            click_update_pay_password,
            click_update_login_password,
            click_bank_card,
            click_certification_status,
            btn_submit
        ) {
            when (it.id) {
                //微信账号关联
                R.id.click_wechat_role -> {
                    toast("暂未开放,敬请期待")
                }
                //设置支付密码
                R.id.click_update_pay_password -> {
                    toast("暂未开放,敬请期待")

                }
                //修改登录密码
                R.id.click_update_login_password -> {
                    val bundle = Bundle()
                    // type 3 tells the password-setting screen which mode to open in.
                    bundle.putInt("type", 3)
                    navigateAnim(nav(), R.id.action_meAccountSecurityFragment_to_meSettingPasswordFragment, bundle)
                }
                //添加银行卡
                R.id.click_bank_card -> {
                    toast("暂未开放,敬请期待")
                }

                //实名认证
                R.id.click_certification_status -> {
                    // Guards taps that arrive before the first user info response, when userInfo
                    // is still null.
                    if (userInfo == null) {
                        toast("网络异常,请稍后重试")
                        return@setOnclickNoRepeat
                    }
                    val bundle = Bundle()
                    bundle.putInt("hasRealAuth", userInfo!!.hasRealAuth)
                    // A value of 1 opens the existing certification info screen, and anything else
                    // opens the add-certification screen. Both receive the flag in the bundle.
                    if (userInfo!!.hasRealAuth == 1) {
                        navigateAnim(nav(), R.id.action_meAccountSecurityFragment_to_infoFragment3, bundle)
                    } else {
                        navigateAnim(nav(), R.id.action_meAccountSecurityFragment_to_addFragment4, bundle)
                    }

                }
                //注销
                R.id.btn_submit -> {
                    // mobile is empty when no arguments were passed, so the cancellation screen is
                    // reached only with a phone number to hand it.
                    if (mobile.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("mobile", mobile)
                        navigateAnim(nav(), R.id.action_meAccountSecurityFragment_to_cancelOutFragment, bundle)
                    } else {
                        toast("未获取到用户信息,请退出重新登录")
                    }

                }
            }
        }
    }

    override fun initObserver() {
        // Only a true value triggers a reload. The new userInfoData value then reaches the
        // observer set up in onRequestSuccess.
        eventViewModel.realAuth.observe(this) {
            if (it) {
                //重新请求刷新
                mViewModel.getUserInfo(schoolId)
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("账号与安全")
        // titleBar(customToolbar) lets ImmersionBar offset the toolbar below the status bar it
        // keeps visible.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR) //显示状态栏和导航栏
            .statusBarDarkFont(true) //沉浸式状态栏字体颜色是否为深色
            .titleBar(customToolbar)
            .init()
    }
}
