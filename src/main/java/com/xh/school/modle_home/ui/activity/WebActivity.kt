/*
 * Hosts one WebViewFragment in web_container, passing it the intent's url extra as its path
 * argument together with type 1.
 */
package com.xh.school.modle_home.ui.activity

import android.os.Bundle
import com.xh.library.common.base.BaseViewModel
import com.xh.library.common.base.BaseVmActivity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.controller.WebViewFragment

/**
 * 网页容器（action com.xh.school.web）：在 WebViewFragment 中打开 extra url，返回到底或关闭即结束本页
 */
class WebActivity : BaseVmActivity<BaseViewModel>() {

    override fun getLayoutId() = R.layout.activity_web

    override fun showToolBar() = false

    override fun initView(savedInstanceState: Bundle?) {
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second one.
        if (savedInstanceState == null) {
            val bundle = Bundle()
            // A missing url extra stores null under path.
            bundle.putString("path", intent.getStringExtra("url"))
            bundle.putInt("type", 1)
            supportFragmentManager.beginTransaction()
                .add(R.id.web_container, WebViewFragment().apply { arguments = bundle }).commit()
        }
    }
}
