/*
 * A ViewModel-backed activity that gives the base class its layout and turns off the toolbar;
 * initView does no setup of its own.
 */
package com.xh.school.modle_home.ui.activity

import android.os.Bundle
import com.xh.library.common.base.BaseVmActivity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MainViewModel

/**
 * 主界面：承载导航图 main_navigation，起始页为登录
 */
class MainActivity : BaseVmActivity<MainViewModel>() {

    override fun getLayoutId() = R.layout.activity_main

    override fun showToolBar() = false

    override fun initView(savedInstanceState: Bundle?) {
    }
}
