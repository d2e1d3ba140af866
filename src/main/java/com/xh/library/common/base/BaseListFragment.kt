/*
 * Sets up a shared list screen: it finds the views of one common layout, connects pull-to-refresh
 * and load-more to a request callback that the subclass supplies, and shows paged or fixed results
 * in a BaseAdapter. initView finds the views, then initAdapter sets up the refresh layout and
 * RecyclerView, and only then does the subclass's initListView run. Loading starts from
 * lazyLoadData and onLoadRetry, which call onRequest with (true, false). Results arrive through
 * LiveData observers registered in onRequestSuccess, and errors go to loadListError. Both paths
 * assert that listSmartRefresh is non-null.
 */
package com.xh.library.common.base

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.R
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDp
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
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.widget.toolbar.CustomToolBar
import rxhttp.IAwait

abstract class BaseListFragment<VM : ListViewModel, T>(itemId: Int) : BaseVmFragment<VM>() {

    var btn_submit: Button? = null

    var cl_submit: CoordinatorLayout? = null

    var tv_menu: TextView? = null

    var ll_submit: LinearLayout? = null

    var agreeCb: AppCompatCheckBox? = null

    var include3:View?=null
    var llAgree: LinearLayout? = null

    /**
     * The first flag is true for a first load, retry or refresh and false for load-more. Every
     * call in this class passes false as the second flag.
     */
    @JvmField
    var onRequest: ((Boolean, Boolean) -> Unit)? = null

    /**
     * Set this before lazyLoadData runs. While it is null, onLoadRetry and the refresh gestures
     * invoke nothing, so no request is made.
     */
    fun setOnRequest(block: (Boolean, Boolean) -> Unit) { onRequest = block }

    //标题
    var customToolbar: CustomToolBar? = null


    var listRecyclerView: RecyclerView? = null

    var listSmartRefresh: SmartRefreshLayout? = null
    override fun getLayoutId(): Int = layoutId

    lateinit var requestList: IAwait<MutableList<Any>>

    lateinit var request: IAwait<ApiPagerResponse<Any>>

    /**
     * Built on first access with an empty list. The one instance is shared by the RecyclerView
     * setup and by the success and error handlers.
     */
    private val adapterDelegate by lazy {
        BaseAdapter<T>(arrayListOf(), itemId)
    }

    val adapter: BaseAdapter<T>
        get() = adapterDelegate

    private var gridSize = 3

    /**
     * 0: vertical list with 8dp spacing, 1: horizontal list with 8dp spacing, 2: grid,
     * 3: vertical list with 16dp spacing, 4: vertical list with 16dp horizontal spacing only
     */
    open fun layoutOrientation(): Int = 0

    open fun gridSize(): Int = 3

    open fun isRefresh() = true
    open fun goneBack() = false

    open fun isLoadMore() = true

    private val layoutId = R.layout.base_fragment_list

    override fun initView(savedInstanceState: Bundle?) {
        // findViewById returns null if the view is missing or an id is absent from the layout.
        // Those fields then stay null, and later calls skip them through safe calls, except the !!
        // on listSmartRefresh.
        btn_submit = view?.findViewById(R.id.btn_submit)
        cl_submit = view?.findViewById(R.id.cl_btn_submit)
        tv_menu = view?.findViewById(R.id.tv_menu)
        ll_submit = view?.findViewById(R.id.ll_submit)
        include3 = view?.findViewById(R.id.include3)
        customToolbar = view?.findViewById(R.id.customToolbar)

        listRecyclerView = view?.findViewById(R.id.listRecyclerView)
        listSmartRefresh = view?.findViewById(R.id.listSmartRefresh)
        // The adapter and layout are set before initListView, so a subclass can use
        // listRecyclerView and adapter there.
        initAdapter()
        initListView()
    }

    fun setTitle(title: String) {
        if (goneBack()) customToolbar?.getBackBar().gone()
        customToolbar?.initBack(
            title
        ) { nav().navigateUp() }
        mActivity.setSupportActionBar(customToolbar?.getBaseToolBar())
    }

    private fun initAdapter() {
        listSmartRefresh?.let { refreshLayout ->
            refreshLayout.refresh {
                mViewModel.run {
                    // Refresh resets pageIndex to 1 before requesting, so it starts again from the
                    // first page. Load-more leaves pageIndex unchanged here.
                    pageIndex = 1
                    onRequest?.invoke(true, false)
                }

            }?.loadMore {
                onRequest?.invoke(false, false)
            }
        }
        // The listeners are attached either way. These flags only decide whether the gestures can
        // fire them.
        listSmartRefresh?.setEnableRefresh(isRefresh())
        listSmartRefresh?.setEnableLoadMore(isLoadMore())

        // Any value other than 0 to 4 leaves the RecyclerView without an adapter from this method.
        // For example, 4 passes 16dp and 0dp to SpaceItemDecoration.
        when (layoutOrientation()) {
            0 -> {
                listRecyclerView?.initVertical(adapter)
                    ?.addItemDecoration(SpaceItemDecoration(8.getDp(), 8.getDp()))
            }
            1 -> listRecyclerView?.initHorizontal(adapter)
                ?.addItemDecoration(SpaceItemDecoration(8.getDp(), 8.getDp()))
            // The grid gets its column count from gridSize() and no spacing decoration.
            2 -> listRecyclerView?.initGird(adapter, gridSize())
            3 -> {

                listRecyclerView?.initVertical(adapter)
                    ?.addItemDecoration(SpaceItemDecoration(16.getDp(), 16.getDp()))
            }

            4 -> {
                listRecyclerView?.initVertical(adapter)
                    ?.addItemDecoration(SpaceItemDecoration(16.getDp(), 0.getDp()))
            }
        }
    }

    abstract fun initListView()

    override fun lazyLoadData() {
        onLoadRetry()
    }

    override fun onRequestSuccess() {
        mViewModel.listData.observe(this@BaseListFragment) {
            it.run {
                // Copies the view model's current pageIndex and pageSize onto the response before
                // loadListSuccess uses it. The cast below is unchecked.
                setPage(mViewModel.pageIndex)
                setLimit(mViewModel.pageSize)
                adapter.loadListSuccess(this as ApiPagerResponse<T>, listSmartRefresh!!)
            }

        }
        mViewModel.listFixData.observe(this@BaseListFragment) {
            // The fixed-list path is cast unchecked to the adapter's item type.
            adapter.loadListSuccessFixData(it as MutableList<T>, listSmartRefresh!!)
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        super.onRequestError(loadStatus)
        // The base error handling runs first, and then the adapter updates the list, the status
        // manager and the refresh layout.
        adapter.loadListError(loadStatus, uiStatusManger, listSmartRefresh!!)
    }

    override fun onLoadRetry() {
        onRequest?.invoke(true, false)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The white toolbar background matches the dark status bar font set below.
        customToolbar?.setBackgroundColor(getColorExt(R.color.white))
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(customToolbar) //解决状态栏和布局重叠问题
            .init()
    }


}
