/*
 * Confirms the user's current phone number before the change-number screen. The current number
 * arrives in the "mobile" argument, and the user must retype it. A TextWatcher sets isNext and
 * switches the button background whenever the input length reaches or leaves 11. The click handler
 * reads isNext and moves on only when the typed text equals mobile, forwarding the number to
 * updatePhonePageFragment.
 */
package com.xh.school.modle_home.ui.fragment.me.info

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MeMainViewModel
import kotlinx.android.synthetic.main.fragment_main_me_update_phone.*

class UpdatePhoneFragment : BaseVmFragment<MeMainViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_main_me_update_phone

    // The number being verified; the input is not pre-filled with it.
    private var mobile: String = ""

    // Starts false, so taps before any input is typed do nothing.
    private var isNext = false

    override fun initView(savedInstanceState: Bundle?) {

        arguments?.let {
            // The !! requires every caller that passes arguments to include "mobile".
            mobile = it.getString("mobile")!!

        }

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // the next step is only enabled for an 11-digit number
                    if (it.length == 11) {

                        isNext = true
                        btn_next.background = resources.getDrawable(R.drawable.selector_btn_orange)

                    } else {
                        isNext = false
                        btn_next.background = resources.getDrawable(R.drawable.selector_btn_hui1)
                    }
                }
            }
        })
    }

    override fun onBindViewClick() {


        setOnclickNoRepeat(btn_next) {
            when (it.id) {
                R.id.btn_next -> {
                    // With 10 characters typed, isNext is false and the tap is silently ignored,
                    // with no toast.
                    if (isNext) {
                        // Exact string comparison: 11 characters that differ from mobile in any
                        // position reach the error toast instead of navigating.
                        if (mobile == et_phone.text.toString()) {
                            var bundle = Bundle()
                            bundle.putString("mobile", mobile)

                            // The verified number is passed on under the same "mobile" key for the
                            // next screen.
                            nav().navigateAnim(R.id.action_updatePhoneFragment_to_updatePhonePageFragment,bundle)
                        } else {
                            toast("手机号输入错误,请重新输入!")
                        }


                    }
                }
            }

        }


    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("手机号修改")

        customToolbar.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black)
        )

        customToolbar.setCenterTitleColor(getColorExt(R.color.colorGray))

        // The system bars stay visible with dark status-bar icons, and the toolbar is placed below
        // the status bar.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()

    }
}
