/*
 * Builds a tabbed pager with one SubjectsFragment page for each course at a school. initView
 * creates the adapter, binds the indicator to the pager and asks the view model for the course
 * list of the schoolId in arguments. onRequestSuccess then observes courseListData and adds the
 * pages, so the adapter must already exist by then. Each page gets this fragment's own arguments
 * Bundle, which is how it finds the schoolId.
 */
package com.xh.school.modle_home.ui.fragment.me.teach

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseFragment
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.visible
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.GradeViewModel
import com.xuexiang.xui.adapter.FragmentAdapter
import com.xuexiang.xui.widget.tabbar.EasyIndicator

class TeachFragment: BaseVmFragment<GradeViewModel>() {
    lateinit var adapter: FragmentAdapter<BaseFragment>
    /**
     * Tab titles, kept in step with the pages added to the adapter and pushed to the indicator as
     * one array.
     */
    private val pages = arrayListOf<String>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_me_teach
    }
    override fun initView(savedInstanceState: Bundle?) {
        adapter = FragmentAdapter<BaseFragment>(childFragmentManager)
        requireView().findViewById<EasyIndicator>(R.id.indicator).setViewPager(requireView().findViewById<ViewPager>(R.id.view_pager), adapter)
        // With a limit of 5, ViewPager keeps up to five pages on each side of the current one
        // alive, so switching between courses does not rebuild their lists.
        requireView().findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit=5
        requireView().findViewById<ViewPager>(R.id.view_pager).currentItem=0
        arguments?.let {
            // A missing schoolId skips the request, so no pages are ever added.
            var schoolId = it.getString("schoolId")
            if (schoolId != null) {
                mViewModel.getCourseList(schoolId)
            }
        }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.courseListData.observe(this) {
            if(it.size>0){
                // With a single course the tab strip is hidden and that course's name becomes the
                // toolbar title instead.
                if(it.size==1){
                    gone(requireView().findViewById<EasyIndicator>(R.id.indicator))
                    initBack(requireView().findViewById<CustomToolBar>(R.id.customToolbar),it.get(0).courseName)
                    it.forEach {
                        pages.add(it.courseName)
                        val subjectsFragment = SubjectsFragment(it.courseId)
                        // The same arguments Bundle object goes to every page. SubjectsFragment
                        // reads schoolId from it, while courseId travels through its constructor.
                        subjectsFragment.arguments = arguments
                        adapter.addFragment(subjectsFragment,it.courseName)
                    }
                    requireView().findViewById<EasyIndicator>(R.id.indicator).setTabTitles(pages.toTypedArray<String>())
                    adapter.notifyDataSetChanged()
                }else{
                    visible(requireView().findViewById<EasyIndicator>(R.id.indicator))
                    it.forEach {
                        pages.add(it.courseName)
                        val subjectsFragment = SubjectsFragment(it.courseId)
                            subjectsFragment.arguments = arguments
                        adapter.addFragment(subjectsFragment,it.courseName)
                    }

                    requireView().findViewById<EasyIndicator>(R.id.indicator).setTabTitles(pages.toTypedArray<String>())
                    adapter.notifyDataSetChanged()
                }
            }else{
                // With no courses, the tabs are hidden and cl_list is shown in their place.
                gone(requireView().findViewById<EasyIndicator>(R.id.indicator))
                visible(requireView().findViewById<ConstraintLayout>(R.id.cl_list))
            }
        }
    }



    override fun onBindViewClick() {
        setOnclickNoRepeat(){
            when(it.id){
                else->{

                }
            }
        }


    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        initBack(requireView().findViewById<CustomToolBar>(R.id.customToolbar),"任课")
        // Dark status bar icons and bars kept shown, with titleBar padding the toolbar below the
        // status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }
}
