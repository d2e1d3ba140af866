/*
 * Builds a three-tab message screen in which a CommonTabLayout and a ViewPager of ListEduFragment
 * pages stay in step through a listener on each side. It also shows a badge with the to-do count
 * pushed by the shared event view model. The status bar styling depends on the current role's
 * type. Tabs and pages are built once in initView, so their order there is the only link between a
 * tab title and its page.
 */
package com.xh.school.modle_home.ui.fragment.info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.statusBarHeight
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.info.TabEntity
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.notice.NoticeViewModel
import com.xuexiang.xui.adapter.FragmentAdapter

class InfoEduMainFragment : BaseVmFragment<NoticeViewModel>() {

    private val mTabEntities = ArrayList<CustomTabEntity>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_info_edu
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The status spacer view is sized to the real status bar height, so the content starts
        // below the bar even when the bar is transparent.
        val lp = requireView().findViewById<View>(R.id.view_status).layoutParams
        lp.height = statusBarHeight
        requireView().findViewById<View>(R.id.view_status).layoutParams = lp
        val adapter = FragmentAdapter<Fragment>(childFragmentManager)
        // The tab entries must be added in the same order as the fragments below, because both
        // widgets are linked only by position index.
        mTabEntities.add(TabEntity("待办事项", R.mipmap.ic_home, R.mipmap.ic_home))
        mTabEntities.add(TabEntity("学校通知", R.mipmap.ic_home, R.mipmap.ic_home))
        mTabEntities.add(TabEntity("系统通知", R.mipmap.ic_home, R.mipmap.ic_home))
        requireView().findViewById<CommonTabLayout>(R.id.tl_indicator).setTabData(mTabEntities)
        // Each ListEduFragment gets a different constructor argument, paired by position with the
        // tab title above: index 0 is 3, index 1 is 1, index 2 is 0.
        adapter.addFragment(ListEduFragment(3),"待办事项")
        adapter.addFragment(ListEduFragment(1),"学校通知")
        adapter.addFragment(ListEduFragment(0),"系统通知")
        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        // With three pages and a limit of 3, every page stays alive when another is shown, so
        // switching tabs does not recreate a list.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        // Tapping a tab moves the pager to that page. Reselecting the current tab does nothing.
        requireView().findViewById<CommonTabLayout>(R.id.tl_indicator).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = position
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Swiping the pager moves the tab highlight, the reverse of the tab listener above, so
        // either control can drive the other.
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                requireView().findViewById<CommonTabLayout>(R.id.tl_indicator).currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

        })
    }

    override fun initObserver() {
        super.initObserver()
        // A count above zero shows the badge with the number, for example 5 shows "5". Zero or a
        // negative count hides the badge entirely.
        eventViewModel.refreshTodoInfoNum.observe(this) { it ->
            if (it > 0) {
                requireView().findViewById<TextView>(R.id.tv_message_num).visible()
                requireView().findViewById<TextView>(R.id.tv_message_num).text = it.toString()
            } else {
                requireView().findViewById<TextView>(R.id.tv_message_num).gone()
            }

        }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat {
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        val bar = ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
        }
        // Role type 2 gets a transparent status bar and type 1 gets a white one. Any other type,
        // or a null role, keeps only the dark font and shown-bar settings.
        when (appViewModel.role.value?.type) {
            2 -> {
                bar.transparentStatusBar()
            }

            1 -> {
                bar.statusBarColor(R.color.white)
            }
        }
        // No bar setting takes effect until init() is called, so it must stay after all the
        // configuration above.
        bar.init()
    }
}
