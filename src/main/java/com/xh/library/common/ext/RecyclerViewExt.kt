package com.xh.library.common.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kingja.loadsir.core.LoadService
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.state.ErrorCallback
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.library.net.entity.base.LoadStatusEntity

fun RecyclerView.initVertical(adapter: RecyclerView.Adapter<*>): RecyclerView = apply {
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
}

@JvmName("initVerticalOf")
fun initVertical(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>) = recyclerView.initVertical(adapter)

fun RecyclerView.initHorizontal(adapter: RecyclerView.Adapter<*>): RecyclerView = apply {
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    this.adapter = adapter
}

fun RecyclerView.initGird(adapter: RecyclerView.Adapter<*>, spanCount: Int): RecyclerView = apply {
    layoutManager = GridLayoutManager(context, spanCount)
    this.adapter = adapter
}

fun SmartRefreshLayout.refresh(action: () -> Unit): SmartRefreshLayout = apply { setOnRefreshListener { action() } }

fun SmartRefreshLayout.loadMore(action: () -> Unit): SmartRefreshLayout = apply { setOnLoadMoreListener { action() } }

/** Shows [list] itself, so later changes to it show after a notify. */
fun <T> BaseQuickAdapter<T, *>.loadListFixData(list: List<T>?) = setNewInstance(list as MutableList<T>?)

/** A page arrived: the first page replaces the list, later ones are appended; no more pages ends load-more. */
fun <T> BaseQuickAdapter<T, *>.loadListSuccess(data: ApiPagerResponse<T>, refresh: SmartRefreshLayout) {
    if (data.isRefresh()) setList(data.list) else addData(data.list)
    refresh.finishRefresh()
    refresh.finishLoadMore()
    refresh.setNoMoreData(!data.hasMore())
}

/** The whole list arrived at once: nothing more to load. */
fun <T> BaseQuickAdapter<T, *>.loadListSuccessFixData(list: MutableList<T>, refresh: SmartRefreshLayout) {
    setList(list)
    refresh.finishRefresh()
    refresh.finishLoadMoreWithNoMoreData()
}

/** A page failed: the error page when a first page finds nothing shown, else a toast. */
fun BaseQuickAdapter<*, *>.loadListError(loadStatus: LoadStatusEntity, status: LoadService, refresh: SmartRefreshLayout) {
    if (loadStatus.isRefresh) refresh.finishRefresh(false) else refresh.finishLoadMore(false)
    if (loadStatus.isRefresh && data.isEmpty()) status.showCallback(ErrorCallback::class.java) else toast(loadStatus.errorMessage)
}
