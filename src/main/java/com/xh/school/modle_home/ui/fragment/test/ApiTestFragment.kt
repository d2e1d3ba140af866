/*
 * Test screen built on BaseVmFragment with TestViewModel. initView sets a back-enabled title on
 * the host toolbar, then runs onLoadRetry. After the base retry logic, onLoadRetry asks the view
 * model to query user info. The layout defaults to base_fragment_list unless another one is passed
 * to the constructor.
 */
package com.xh.school.modle_home.ui.fragment.test

import android.os.Bundle
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.activity.MainActivity
import com.xh.school.modle_home.ui.adapter.ApiTestAdapter
import com.xh.school.modle_home.vm.TestViewModel

/**
 * 测试用
 */
class ApiTestFragment(private val layoutId: Int = R.layout.base_fragment_list)
    : BaseVmFragment<TestViewModel>() {
    /**
     * Created only on first access, through ApiTestAdapterFactory.
     */
    private val adapter: ApiTestAdapter by lazy(ApiTestAdapterFactory)

    /** item 实体 */
    class ItemEntity(
        val name: String = "",
        val cmd: (() -> Unit)? = null
    )

    override fun getLayoutId() = layoutId

    override fun initView(savedInstanceState: Bundle?) {
        (mActivity as MainActivity).mToolbar.initBack("接口测试") { nav().navigateUp() }
        onLoadRetry()
    }

    override fun onLoadRetry() {
        super.onLoadRetry()
        mViewModel.queryUserInfo()
    }
}
