/*
 * Shows the detail page of one bank card. It reuses the card-list layout and row layout with a
 * single placeholder row, and hides the add-card entry. The toolbar carries a title and a "· · ·"
 * menu; tapping the menu only shows a toast.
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
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initMenu
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.toast
import com.xh.library.common.util.SpaceItemDecoration
import com.xh.school.modle_home.R
import kotlinx.android.synthetic.main.fragment_me_bank_list.*

/** 银行卡详情 */
class InfoFragment : BaseVmFragment<BaseViewModel>() {
    override fun getLayoutId(): Int {return R.layout.fragment_me_bank_list}
    val adapter by lazy { BaseAdapter<String>(arrayListOf(),R.layout.item_me_bank) }
    override fun initView(savedInstanceState: Bundle?) {
        listRecyclerView.initVertical(adapter).addItemDecoration(SpaceItemDecoration(0.dp,8.dp))
        // One empty string gives one row. No convert callback is set on this adapter, so the row
        // shows only what item_me_bank itself contains.
        adapter.loadListFixData(arrayListOf(""))
        // The shared list layout includes the add-card entry, which this detail page hides.
        layout_add_bank.gone()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initMenu("银行卡详情","· · ·"){
            "点击更多".toast()
        }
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
