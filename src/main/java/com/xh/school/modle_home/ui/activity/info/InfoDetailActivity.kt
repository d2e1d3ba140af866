/*
 * Hosts the fragment declared in its layout and passes it a bundle with a fixed "path" string and
 * "type" 1; the toolbar is turned off.
 */
package com.xh.school.modle_home.ui.activity.info

import android.os.Bundle
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmActivity
import com.xh.school.modle_home.R

class InfoDetailActivity(private val layoutId: Int = R.layout.activity_info_detail) : BaseVmActivity<BaseViewModel>() {


    override fun getLayoutId() = layoutId

    override fun initView(savedInstanceState: Bundle?) {
        val mBundle = Bundle()
        mBundle.putString("path","/public/new/new-details")
        mBundle.putInt("type",1)
        // The !! throws if the layout holds no fragment with id fragment.
        supportFragmentManager.findFragmentById(R.id.fragment)!!.arguments=mBundle
    }


    override fun showToolBar()= false
}
