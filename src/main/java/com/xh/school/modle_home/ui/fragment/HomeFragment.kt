/*
 * Hosts the app's four main pages in a ViewPager2 driven by a bottom navigation bar, whose item
 * ids 0 to 3 equal the page positions. initView builds the pager and then the menu; a tap on the
 * bar switches pages without animation and restyles the status bar through ImmersionBar. The role
 * type in appViewModel is read at each use and decides the second page's class, the third tab's
 * label and the status bar styles. initObserver lets other screens pick a tab by posting its id to
 * eventViewModel.homeBottom.
 */
package com.xh.school.modle_home.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.eventViewModel
import com.xh.school.app.ext.init
import com.xh.school.app.ext.interceptLongClick
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.controller.MainControllerFragment
import com.xh.school.modle_home.ui.fragment.info.InfoEduMainFragment
import com.xh.school.modle_home.ui.fragment.info.InfoMainFragment
import com.xh.school.modle_home.ui.fragment.me.MeMainFragment
import com.xh.school.modle_home.ui.fragment.school.SchoolMainFragment1
import kotlinx.android.synthetic.main.fragment_main.*

class HomeFragment  : BaseVmFragment<BaseViewModel>() {

    var tabTitle = arrayListOf<String>()

    // The inflated layout must contain mainViewpager and mainBottom, which are reached through the
    // synthetic view import.
    override fun getLayoutId() = R.layout.fragment_main


    override fun initView(savedInstanceState: Bundle?) {

        initViewPage()

    }

    // Adapter positions and the menu item ids added below must stay in step, because the selection
    // handler passes each item id straight to setCurrentItem.
    private fun initViewPage() {
        mainViewpager.adapter = object : FragmentStateAdapter(this) {
            // The fixed count of 4 matches the four menu items added below.
            override fun getItemCount() = 4

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> {
                        SchoolMainFragment1().apply {
                            // The home page receives the host fragment's own arguments, so it sees
                            // whatever this fragment was started with.
                            arguments = this@HomeFragment.arguments
                        }
                    }
                    1 -> {
                        // The role is read when this page is created, not when it is shown: type 2
                        // gets InfoEduMainFragment, and any other value, null included, gets
                        // InfoMainFragment.
                        when (appViewModel.role.value?.type) {
                            2 -> {
                                InfoEduMainFragment()
                            }
                            else -> {
                                InfoMainFragment()
                            }
                        }
                    }
                    2 -> {
                        MainControllerFragment().apply {
                            arguments = this@HomeFragment.arguments
                        }
                    }
                    else -> {
                        MeMainFragment()
                    }
                }
            }
        }

        // Swiping is turned off, so pages change only through the bottom bar or through homeBottom
        // events.
        mainViewpager.isUserInputEnabled = false

        // With a limit of 4 on a pager of 4 pages, each page stays loaded once created, so
        // switching tabs keeps its state.
        mainViewpager.offscreenPageLimit = 4

        // Menu items are added in code, with ids and order values equal to the page positions.
        val menuView = mainBottom.menu

        //首页
        menuView.add(0, 0, 0, "首页")
        menuView.findItem(0).setIcon(R.drawable.selector_home)

        //消息
        menuView.add(0, 1, 1, "消息")
        menuView.findItem(1).setIcon(R.drawable.selector_info)

        //服务
        when (appViewModel.role.value?.type) {
            2 -> {
                menuView.add(0, 2, 2, "工作台")
            }
            1 -> {
                menuView.add(0, 2, 2, "服务")
            }
            else -> {
                menuView.add(0, 2, 2, "服务")
            }
        }
        menuView.findItem(2).setIcon(R.drawable.selector_server)


        //我的
        menuView.add(0, 3, 3, "我的")
        menuView.findItem(3).setIcon(R.drawable.selector_me)

        // Each branch first shows the matching page without smooth scrolling and then rebuilds the
        // status bar styling for that page; FLAG_SHOW_BAR keeps the bars visible.
        mainBottom.init { itemId ->
            when (itemId) {
                0 -> {
                    mainViewpager.setCurrentItem(0, false)
                    ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .apply {
                            // Role 1 gets light status bar text and role 2 gets dark text, both on
                            // a transparent bar; other roles skip the font and colour settings.
                            when (appViewModel.role.value?.type) {
                                1 -> {
                                    statusBarDarkFont(false)
                                    transparentStatusBar()
                                }
                                2 -> {
                                    statusBarDarkFont(true)
                                    transparentStatusBar()
                                }
                            }

                        }.init()
                }
                1 -> {
                    mainViewpager.setCurrentItem(1, false)
                    ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .statusBarDarkFont(true)
                        .apply {
                            // Role 1 gets a white status bar and role 2 a transparent one; in both
                            // cases the font is dark.
                            when (appViewModel.role.value?.type) {
                                1 -> {
                                    statusBarColor(R.color.white)
                                }
                                2 -> {
                                    transparentStatusBar()
                                }
                            }
                        }.init()
                }
                2 -> {
                    mainViewpager.setCurrentItem(2, false)
                    ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .init()
                }
                3 -> {
                    mainViewpager.setCurrentItem(3, false)
                    ImmersionBar.with(this)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .statusBarDarkFont(true)
                        .transparentStatusBar()
                        .init()
                }
            }
        }

        //长按无效
        mainBottom.interceptLongClick(0, 1, 2, 3)

    }

    override fun initObserver() {
        // Values 0, 1 and 2 select the matching tab; 3, -1 and any other value are ignored.
        eventViewModel.homeBottom.observe(this) {
            when (it) {
                0 -> {
                    mainBottom.selectedItemId = 0

                    // Resetting to -1 clears the request, so it is not applied again when the
                    // observer is attached later; the -1 callback that follows matches no branch.
                    eventViewModel.homeBottom.value = -1
                }
                1 -> {
                    mainBottom.selectedItemId = 1

                    eventViewModel.homeBottom.value = -1
                }
                2 -> {
                    mainBottom.selectedItemId = 2

                    eventViewModel.homeBottom.value = -1
                }
            }
        }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()

        // For role 2 the start-up styling matches what the home tab applies for that role, a dark
        // font on a transparent bar; other roles get only the bar flag here.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .apply {
                when (appViewModel.role.value?.type) {
                    2 -> {
                        statusBarDarkFont(true)
                        transparentStatusBar()
                    }
                }
            }
            .init()
    }


}
