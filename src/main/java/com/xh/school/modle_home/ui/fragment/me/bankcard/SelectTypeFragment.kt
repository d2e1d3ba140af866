/*
 * Second step of adding a bank card, between ListFragment and AddFragment. Tapping
 * constraintLayout2 moves on to AddFragment, whose submit comes back here through navigateUp. The
 * action passes no arguments, so nothing chosen on this screen reaches AddFragment.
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
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R
import kotlinx.android.synthetic.main.fragment_me_bank_select.*

/** 添加银行卡时 选择类型 */
class SelectTypeFragment : BaseVmFragment<BaseViewModel>() {
    override fun getLayoutId(): Int {return R.layout.fragment_me_bank_select}
    override fun initView(savedInstanceState: Bundle?) {}
    override fun onBindViewClick() {
        setOnclickNoRepeat(constraintLayout2) {
            when(it.id){
                R.id.constraintLayout2->{
                    nav().navigateAnim(R.id.action_selectTypeFragment_to_addFragment3)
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
        // ImmersionBar keeps the system bars visible. It switches the status bar icons to dark so
        // they show against the white toolbar, and pads customToolbar by the status bar height.
        // init() applies the settings chained before it.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()
    }

}
