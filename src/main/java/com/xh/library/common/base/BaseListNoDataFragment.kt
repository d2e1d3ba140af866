/*
 * Base fragment for a list screen built on a fixed layout with a toolbar, a refresh layout and a
 * recycler view. initView finds the views, runs the subclass's initListView, then wires paging and
 * the layout manager and sends the first request through onRequest. Loaded data arrives through
 * the view model's listData or listFixData and goes into the shared adapter, while failures of
 * NetUrl.HOME_LIST go to the adapter's error handling.
 */
package com.xh.library.common.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.R
import com.xh.library.common.ext.dp
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initGird
import com.xh.library.common.ext.initHorizontal
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListError
import com.xh.library.common.ext.loadListSuccess
import com.xh.library.common.ext.loadListSuccessFixData
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.refresh
import com.xh.library.common.util.SpaceItemDecoration
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.widget.toolbar.CustomToolBar
import rxhttp.IAwait

/**
 * itemId is the item layout given to BaseAdapter; T is the item type that view model results are
 * cast to.
 */
abstract class BaseListNoDataFragment<VM : ListViewModel, T>(itemId: Int) : BaseVmFragment<VM>() {
    //列表样式：0竖向 1横向 2网格 3竖向（无纵向间距），默认竖向
    open fun layoutOrientation() = 0

    //是否刷新
    open fun isRefresh(): Boolean = true

    //是否加载更多
    open fun isLoadMore(): Boolean = true

    //是否不显示返回键
    open fun goneBack(): Boolean = false

    //当前默认grid布局 有多少列
    open fun gridSize() = 3

    private val layoutId = R.layout.base_fragment_list_no_data

    private var gridSize = 3

    var tv_menu: TextView? = null
    var ll_submit: LinearLayout? = null
    var btn_submit: Button? = null
    var listRecyclerView: RecyclerView? = null
    var customToolbar: CustomToolBar? = null
    var listSmartRefresh: SmartRefreshLayout? = null
    var include3: View? = null

    //外部可调用时需要获取dtaa
    lateinit var request: IAwait<ApiPagerResponse<Any>>

    /**adapter*/
    val adapter: BaseAdapter<T> by lazy { BaseAdapter<T>(arrayListOf(), itemId) }


    /**
     * Performs the actual load, with true meaning first page. It must be set before initAdapter
     * runs, for example in initListView, or refresh and load more stay disabled and no request is
     * sent.
     */
    var onRequest: ((isRefresh: Boolean, isEmpty: Boolean) -> Unit)? = null


    override fun getLayoutId(): Int {
        return layoutId
    }


    override fun initView(savedInstanceState: Bundle?) {
        btn_submit = view?.findViewById(R.id.btn_submit)
        tv_menu = view?.findViewById(R.id.tv_menu)
        ll_submit = view?.findViewById(R.id.ll_submit)
        listRecyclerView = view?.findViewById(R.id.listRecyclerView)
        customToolbar = view?.findViewById(R.id.customToolbar)
        listSmartRefresh = view?.findViewById(R.id.listSmartRefresh)
        include3 = view?.findViewById(R.id.include3)

        // initListView comes first because initAdapter reads onRequest and layoutOrientation.
        initListView()
        initAdapter()
    }

    override fun lazyLoadData() {
        onLoadRetry()
    }

    abstract fun initListView()

    /**
     * Hides the back button when goneBack() is true, makes a back click navigate up, and sets the
     * toolbar as the activity's action bar.
     */
    fun setTitle(title: String) {
        if (goneBack()) gone(customToolbar?.backBar)
        customToolbar?.initBack(title) {
            nav().navigateUp()
        }
        mActivity?.setSupportActionBar(customToolbar?.baseToolBar) //这里需要用setSupportActionBar
    }


    private fun initAdapter() {
        if (onRequest != null) {
            listSmartRefresh?.run {
                // Refresh resets pageIndex to 1 before asking for the first page; load more does
                // not touch pageIndex here.
                refresh {
                    mViewModel.pageIndex = 1
                    onRequest?.invoke(true, false)
                }?.loadMore {
                    onRequest?.invoke(false, false)
                }
            }

            listSmartRefresh?.setEnableRefresh(isRefresh())
            listSmartRefresh?.setEnableLoadMore(isLoadMore())

        } else {
            // With no request callback there is nothing to load, so both gestures are off whatever
            // isRefresh() and isLoadMore() return.
            listSmartRefresh?.setEnableRefresh(false)

            listSmartRefresh?.setEnableLoadMore(false)

        }


        // 0 gives vertical with 16dp/24dp spacing, 1 horizontal with the two values swapped, 2 a
        // grid of gridSize() columns and no decoration, 3 vertical with zero second spacing; other
        // values skip this setup.
        when (layoutOrientation()) {
            0 -> {
                listRecyclerView?.run {
                    initVertical(this@BaseListNoDataFragment.adapter)?.addItemDecoration(SpaceItemDecoration(16.dp, 24.dp))
                }
            }

            1 -> {
                listRecyclerView?.run {
                    //横向也需要某个方向的边距
                    initHorizontal(this@BaseListNoDataFragment.adapter)?.addItemDecoration(SpaceItemDecoration(24.dp, 16.dp))
                }
            }

            2 -> {
                listRecyclerView?.run {
                    initGird(this@BaseListNoDataFragment.adapter, gridSize())
                }
            }

            3 -> {
                listRecyclerView?.run {
                    initVertical(this@BaseListNoDataFragment.adapter)?.addItemDecoration(SpaceItemDecoration(16.dp, 0.dp))
                }
            }

        }

        onLoadRetry()
    }

    /**
     * Both casts are unchecked, so the view model must post data of type T; listSmartRefresh!!
     * throws if the layout has no such view.
     */
    override fun onRequestSuccess() {
        mViewModel.listData.observe(this) {
            adapter.loadListSuccess(it as ApiPagerResponse<T>, listSmartRefresh!!)
        }

        mViewModel.listFixData.observe(this) {
            adapter.loadListSuccessFixData(it as MutableList<T>, listSmartRefresh!!)
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        super.onRequestError(loadStatus)
        // Only HOME_LIST failures update the list and refresh state; other request codes get just
        // the base handling.
        if (loadStatus.requestCode == NetUrl.HOME_LIST) {
            adapter.loadListError(loadStatus, uiStatusManger, listSmartRefresh!!)
        }
    }

    override fun onLoadRetry() {
        onRequest?.invoke(true, false)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar?.setBackgroundColor(getColorExt(R.color.white))
        // titleBar makes ImmersionBar treat the toolbar as the title bar, together with dark
        // status bar text.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(customToolbar).init()
    }

}
