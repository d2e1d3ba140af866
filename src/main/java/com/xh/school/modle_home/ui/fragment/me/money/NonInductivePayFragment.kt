/*
 * Shows the user's bound bank card, at most one, and lets them add or unbind it through
 * MoneyViewModel. Loading starts in initView and again whenever the fragment becomes visible; both
 * call findSignInfo, whose result arrives through signInfoData. That observer fills list with the
 * single card or, on null, shows the add-card entry and an empty view. The toolbar's more button
 * opens a bottom sheet whose unbind row calls getSignBindCode; once signBindCode emits, the list
 * is cleared and the card info is fetched again.
 */
package com.xh.school.modle_home.ui.fragment.me.money

import android.os.Bundle
import android.widget.LinearLayout
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.login.SignBindBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.dp
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.visible
import com.xh.library.common.util.SpaceItemDecoration
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.MoneyViewModel
import kotlinx.android.synthetic.main.fragment_me_money_non_inductive.*

class NonInductivePayFragment : BaseVmFragment<MoneyViewModel>() {

    // Backing data for the adapter; it holds zero or one SignBindBean, because each non-null
    // result replaces the whole contents.
    var list = arrayListOf<SignBindBean>()

    val adapter: BaseAdapter<SignBindBean> by lazy {
        BaseAdapter(arrayListOf(),R.layout.item_me_money_bank)
    }

    override fun getLayoutId() = R.layout.fragment_me_money_non_inductive

    override fun initView(savedInstanceState: Bundle?) {
        initView()
        mViewModel.findSignInfo()
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Any emission of signBindCode, whatever its value, clears the shown card and reloads, so
        // the screen reflects the card state after the unbind request.
        mViewModel.signBindCode.observe(this){
            list.clear()
            adapter.notifyDataSetChanged()
            mViewModel.findSignInfo()
        }
        mViewModel.signInfoData.observe(this){
            // Null means no card is bound.
            if (null == it)
            {
                layout_add_bank.visible()
                adapter.loadListFixData(list)
                adapter.notifyDataSetChanged()
                adapter.setEmptyView("您还没有绑定银行卡",R.drawable.ic_svg_empty_list1)
            }else{
                // Clearing before adding keeps a single entry when the same info is delivered more
                // than once.
                list.clear()
                list.add(it)
                layout_add_bank.gone()
                adapter.notifyDataSetChanged()
            }
        }
    }

    // Fragments switched by show and hide don't run initView again, so the list and card info are
    // refreshed here each time the fragment becomes visible.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden)
        {
            initView()
            mViewModel.findSignInfo()
        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(layout_add_bank) {
            when(it.id){
                R.id.layout_add_bank->{
                    nav().navigateAnim(R.id.action_nonInductivePayFragment_to_addBankCardFragment)
                }
            }
        }
    }

    fun initView() {
        // initView runs again from onHiddenChanged; the count check stops a second spacing
        // decoration from being stacked, which would widen the gap between items each time.
        listRecyclerView.initVertical(adapter).apply { if (itemDecorationCount == 0) addItemDecoration(SpaceItemDecoration(0.dp,16.dp)) }
        customToolbar.more.visible()
        // Setting the listener on each initView call replaces the earlier one rather than adding
        // another.
        customToolbar.more.setOnClickListener {
            val dialog = MaterialDialog(mActivity,BottomSheet(LayoutMode.WRAP_CONTENT))
            dialog.apply {
                cornerRadius(16F)
                customView(R.layout.item_bottom_select_money_bank)
                lifecycleOwner(mActivity)
                findViewById<LinearLayout>(R.id.linearLayout1).apply {
                    setOnClickListener {
                        // Sends the bound card's number and mobile from the last loaded sign info,
                        // with 5; without a loaded card there is nothing to unbind.
                        mViewModel.signInfoData.value?.let { card ->
                            mViewModel.getSignBindCode(card.bankCard, card.mobile, 5)
                        }
                        dismiss()
                    }
                }
                findViewById<LinearLayout>(R.id.linearLayout4).apply {
                    setOnClickListener {
                        dismiss()
                    }
                }
                show()
                // Done after show so it applies to the inflated custom view, clearing any padding
                // the view was given when it was added to the dialog.
                getCustomView().setPadding(0,0,0,0)
            }
        }
        adapter.loadListFixData(list)
        // Masks all but the last four characters, e.g. bankCard "6222000011112345" shows as three
        // dot groups then 2345; a number with four or fewer characters is shown whole.
        adapter.setConvert { holder, item ->
            holder.setText(R.id.tv_card,"· · · ·  · · · ·  · · · ·  ${item.bankCard.takeLast(4)}")
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("银行卡")
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()
    }
}
