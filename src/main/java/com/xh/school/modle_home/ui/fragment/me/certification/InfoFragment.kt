/*
 * Shows the real-name verification result for the current school. initView requests synSignWallet
 * for the selected school and wires the toolbar menu to open the edit screen with hasRealAuth set
 * to 1. When synSignWalletData arrives, its updateReal value goes into isEdit, which decides
 * whether the edit menu is shown. Unless arguments carry hasRealAuth 1, a status icon appears and,
 * one second later, either the pass path fetches the auth info or the failure path shows the
 * "message" argument. realAuthInfoData then fills the passed state with name, ID card and phone.
 */
package com.xh.school.modle_home.ui.fragment.me.certification

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.RealNameAuthViewModel
import kotlinx.android.synthetic.main.fragment_me_certificate_info.*

class InfoFragment : BaseVmFragment<RealNameAuthViewModel>() {

    // Copied from updateReal; 0 shows the edit menu and any other value hides it.
    var isEdit = 0

    override fun getLayoutId() = R.layout.fragment_me_certificate_info

    override fun initView(savedInstanceState: Bundle?) {
        // The !! throws if no school has been set in appViewModel.
        mViewModel.synSignWallet(appViewModel.school.value!!.value)

        customToolbar.menu.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("hasRealAuth", 1)
            navigateAnim(
                nav(),
                action = R.id.action_infoFragment3_to_addFragment4,
                args = bundle
            )
        }
        customToolbar.menu.text = "编辑"
        customToolbar.menu.setTextColor(resources.getColor(R.color.my_orange))
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.synSignWalletData.observe(this) {
            isEdit = it.updateReal
            var args = arguments
            // Null arguments also take this branch, because null != 1; the icon and label then
            // show, but the delayed block does nothing.
            if (args?.getInt("hasRealAuth") != 1) {
                imageView16.visibility = View.VISIBLE
                textView42.visibility = View.VISIBLE
                // Runs 1000 ms later; any exception inside is printed and ignored.
                imageView16.postDelayed({
                    try {
                        if (args != null) {
                            // type "0" takes the pass path, which sets the shared realAuth event
                            // and fetches the details; any other type, including a missing one,
                            // shows the failure state.
                            if ("0" == args.getString("type")) {
                                eventViewModel.realAuth.value = true
                                if (isEdit == 0) {
                                    customToolbar.setMenuVisibility()
                                } else {
                                    customToolbar.setMenuGone()
                                }
                                mViewModel.getRealNameAuth()
                            } else {
                                customToolbar.setMenuGone()
                                imageView16.setImageResource(R.mipmap.ic_certificate_failure)
                                textView42.text = "认证失败"
                                textView42.setTextColor(getColorExt(R.color.certificate_fail))
                                certification_failure.visible()
                                btn_submit.visible()
                                tv_error.text = args.getString("message")
                            }
                        }
                    } catch (ex: Exception) { ex.printStackTrace() }
                }, 1000)
            } else {
                // With hasRealAuth 1 the details are fetched at once, with no delay and no
                // realAuth event.
                mViewModel.getRealNameAuth()
            }
        }
        mViewModel.realAuthInfoData.observe(this) {
            // The menu choice is repeated here because this data can arrive through the direct
            // path, which sets no menu state.
            if (isEdit == 0) {
                customToolbar.setMenuVisibility()
            } else {
                customToolbar.setMenuGone()
            }
            imageView16.visibility = View.VISIBLE
            textView42.visibility = View.VISIBLE
            imageView16.setImageResource(R.mipmap.ic_certificate_pass)
            textView42.text = "认证通过"
            textView42.setTextColor(getColorExt(R.color.certificate_pass))
            certification_pass.visible()
            tv_name.text = it.realName
            tv_card.text = it.identityCard
            tv_phone.text = it.mobile
        }
    }

    override fun onBindViewClick() {
        // This local shadows the synthetic btn_submit property with the same view.
        val btn_submit: Button = requireView().findViewById(R.id.btn_submit)
        setOnclickNoRepeat(btn_submit){
            when (it.id) {
                // On the failure screen the submit button only goes back one step.
                R.id.btn_submit -> nav().navigateUp()
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("实名认证")
        // White toolbar with a black back icon and dark title, matching the dark status-bar font
        // set below.
        customToolbar.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black),
            getColorExt(R.color.colorBlack333)
        )
        ImmersionBar.with(this)
            .apply {
                hideBar(BarHide.FLAG_SHOW_BAR)
                statusBarDarkFont(true)
                titleBar(customToolbar)
            }
            .init()
    }
}
