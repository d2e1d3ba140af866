/*
 * Lists the user's bank cards and links to the rest of the flow. Tapping a row opens InfoFragment,
 * and tapping the add entry opens SelectTypeFragment, which leads on to AddFragment. The rows come
 * from two empty placeholder strings bound by an empty convert lambda, so both show only the
 * static item layout. InfoFragment shares this screen's list and row layouts.
 */
package com.xh.school.modle_home.ui.fragment.me.bankcard

import android.os.Bundle
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.dp
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.util.SpaceItemDecoration
import com.xh.school.modle_home.R
import kotlinx.android.synthetic.main.fragment_me_bank_list.*

/** 我的银行卡 */
class ListFragment : BaseVmFragment<BaseViewModel>() {
    override fun getLayoutId(): Int {return R.layout.fragment_me_bank_list}
    val adapter by lazy { BaseAdapter<String>(arrayListOf(),R.layout.item_me_bank) }
    override fun initView(savedInstanceState: Bundle?) {
        listRecyclerView.initVertical(adapter).addItemDecoration(SpaceItemDecoration(0.dp,8.dp))
        // Two empty strings give two rows. The strings themselves are never shown, because the
        // convert lambda below binds nothing.
        adapter.loadListFixData(arrayListOf("",""))
        adapter.setConvert { helper, item -> }
        // Every row fires the same action and passes no argument, so the detail screen cannot tell
        // which row was tapped.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            nav().navigateAnim(R.id.action_listFragment4_to_infoFragment2)
        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(layout_add_bank) {
            when(it.id){
                R.id.layout_add_bank->{
                    nav().navigateAnim(R.id.action_listFragment4_to_selectTypeFragment)
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("银行卡")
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
