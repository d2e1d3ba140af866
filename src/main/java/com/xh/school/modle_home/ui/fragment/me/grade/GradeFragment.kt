/*
 * Shows a class screen with two swipeable child pages, a class list and a student approval list,
 * under a tab indicator and a toolbar with a back button. initView builds the pager and its
 * adapter, and initImmersionBar sets up the toolbar and status bar. Both look up their views from
 * the inflated layout.
 */
package com.xh.school.modle_home.ui.fragment.me.grade

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xuexiang.xui.adapter.FragmentAdapter
import com.xuexiang.xui.widget.tabbar.EasyIndicator

class GradeFragment : BaseVmFragment<BaseViewModel>() {


    /**
     * Labels shown by the indicator. Each index labels the page added at that position in
     * initView.
     */
    var tabTitles= arrayOf("我的班级","待审批")

    override fun getLayoutId(): Int {
        return R.layout.fragment_me_grade
    }

    override fun initView(savedInstanceState: Bundle?) {
        val adapter = FragmentAdapter<Fragment>(childFragmentManager)
        val classesPage = GradeMeFragment()
        val approvalPage = StudentApprovalFragment()

        // Both pages share this fragment's own arguments Bundle, so whatever the caller passed
        // reaches each page.
        classesPage.arguments=arguments
        approvalPage.arguments=arguments
        adapter.addFragment(classesPage, "我的班级")
        adapter.addFragment(approvalPage, "学生审批")

      requireView().findViewById<EasyIndicator>(R.id.indicator).setTabTitles(tabTitles)
      requireView().findViewById<EasyIndicator>(R.id.indicator).setViewPager(requireView().findViewById<ViewPager>(R.id.view_pager), adapter)
      // There are only two pages and the limit is 2, so both stay created while the user swipes
      // between them.
      requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 2
      // Opens on the classes page.
      requireView().findViewById<ViewPager>(R.id.view_pager).currentItem = 0
    }

    override fun onBindViewClick() {
        arrayOf<View>().setOnclickNoRepeat(){
            when(it.id){

            }
        }

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        val toolbar = requireView().findViewById<CustomToolBar>(R.id.customToolbar)
        toolbar.initBack("班级")
        // Sets a dark status-bar font and keeps the bar shown. titleBar pads the toolbar so it
        // sits below the status bar.
        ImmersionBar.with(this@GradeFragment).run {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            init()
        }
    }



}
