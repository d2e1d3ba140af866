/*
 * Shows the add-bank-card form under a white toolbar and sends the user back when submit is
 * tapped. It is reached from SelectTypeFragment through action_selectTypeFragment_to_addFragment3.
 * Submitting only calls navigateUp, so no form field is read on this screen.
 */
package com.xh.school.modle_home.ui.fragment.me.bankcard

import android.os.Bundle
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R
import kotlinx.android.synthetic.main.fragment_me_bank_add.*

/** 添加银行卡 */
class AddFragment : BaseVmFragment<BaseViewModel>() {
    override fun getLayoutId(): Int {return R.layout.fragment_me_bank_add}
    override fun initView(savedInstanceState: Bundle?) {}
    override fun onBindViewClick() {
        setOnclickNoRepeat(btn_submit) {
            // The handler switches on the clicked view's id. Any further view handed to
            // setOnclickNoRepeat needs its own branch here, or its click does nothing.
            when(it.id){
                R.id.btn_submit->{
                    nav().navigateUp()
                }
            }
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("添加银行卡")
        customToolbar.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black),
            getColorExt(R.color.colorBlack333)
        )
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()
    }
}
