/*
 * Shows a paged, pull-to-refresh list of notices for the currently selected school, plus shortcuts
 * to the school, class and system notice lists. The school observer sets schoolId and loads page
 * 1. Refresh and load-more reuse the same request with a changed page, and noticeData feeds each
 * result into the adapter. Opening an unread notice marks it read locally, asks the view model to
 * record it, and redraws that one row when readNoticeData fires.
 */
package com.xh.school.modle_home.ui.fragment.info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListSuccess
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.refresh
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.notice.NoticeViewModel

class InfoMainFragment : BaseVmFragment<NoticeViewModel>() {
    /**
     * Holds the adapter index of the last notice marked read, so the readNoticeData observer knows
     * which row to redraw.
     */
    var position = 0
    var page = 1
    var pageSize = 10
    /**
     * Stays empty until appViewModel.school emits. Any request or navigation before then carries
     * an empty school id.
     */
    var schoolId = ""
    val adapter: BaseAdapter<NoticeBean> by lazy {
        BaseAdapter(arrayListOf(), R.layout.item_info_list)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_main_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.initVertical(adapter)
        // Notice types 0, 1 and 2 choose the system, school or class icon. An item with readState
        // 0 shows the unread marker, and any other readState hides it.
        adapter.setConvert { holder, item ->
            when (item.type) {
                0 -> {
                    Glide.with(mActivity).load(R.drawable.ic_main_info_system)
                        .into(holder.getView<ImageView>(R.id.img_info_type))
                }
                1 -> {
                    Glide.with(mActivity).load(R.drawable.ic_main_info_school)
                        .into(holder.getView<ImageView>(R.id.img_info_type))
                }
                2 -> {
                    Glide.with(mActivity).load(R.drawable.ic_main_info_class)
                        .into(holder.getView<ImageView>(R.id.img_info_type))
                }
            }
            holder.setText(R.id.time, item.updateDate)
            holder.setText(R.id.textView28, item.title)
            if (item.readState == 0) holder.getView<TextView>(R.id.read_stat).visibility = View.VISIBLE
            else holder.getView<TextView>(R.id.read_stat).visibility = View.GONE
        }
        // The item opens a web page whose URL ends with the notice id. Any exception during
        // navigation or the read update is caught and printed, so a failed click does not crash
        // the screen.
        adapter.setOnItemClickListener { adapter, view, position ->
            try {
                val bundle = Bundle()
                val item = adapter.data[position] as NoticeBean
                bundle.putString(
                    "path",
                    "https://h5.school.example/#/public/new/new-details?id=${item.id}"
                )
                navigateAnim(
                    nav(this@InfoMainFragment),
                    R.id.action_homeFragment_to_webViewFragment,
                    bundle
                )
                if (item.readState == 0) {
                    // this.position refers to the fragment field, because the lambda parameter
                    // named position would otherwise shadow it.
                    this.position = position
                    // The local item is set to read before the request returns, so the redraw in
                    // the readNoticeData observer already shows the marker hidden.
                    item.readState = 1
                    mViewModel.readNotice(1, item.id)
                    eventViewModel.isAllReadNotice.value = true
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)
            ?.refresh {
                // A pull to refresh restarts from page 1 and replaces the list.
                page = 1
                mViewModel.getNotice(
                    schoolId, pageSize, page, null
                    , "", ""
                )
            }?.loadMore {
                // The page number is increased before the request, so load-more asks for the next
                // page. For example, after page 1 it requests page 2 with 10 items.
                page++
                mViewModel.getNotice(
                    schoolId, pageSize, page, null
                    , "", ""
                )
            }
        adapter.setEmptyView("暂无消息", R.drawable.ic_svg_empty_list3)
    }


    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.noticeData.observe(this) {
            // The current page and page size are written onto the result before loadListSuccess,
            // so the adapter helper gets the paging values of the request that produced it.
            it.page = page
            it.limit = pageSize
            adapter.loadListSuccess(
                it,
                requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)
            )
        }
        mViewModel.readNoticeData.observe(this) {
            // Only the row at the stored position is redrawn, not the whole list.
            adapter.notifyItemChanged(position)
        }
        // Each school emission reloads from the first page.
        appViewModel.school.observe(this) {
            // A new school replaces schoolId, and the page counter is reset before the reload.
            schoolId = it.value
            page = 1
            mViewModel.getNotice(
                schoolId, pageSize, page, null
                , "", ""
            )
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("消息")
        // The back button is hidden, so only the "消息" title remains. titleBar below pads this
        // toolbar to clear the status bar.
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).backBar.gone()
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
        }.init()
    }

    override fun onBindViewClick() {
        // All three shortcuts go to the same list destination with the current schoolId. They
        // differ only in the type value: 1 for school, 2 for class, 0 for system notices.
        setOnclickNoRepeat(
            //学校通知
            requireView().findViewById(R.id.click_school_info),
            //班级通知
            requireView().findViewById(R.id.click_class_info),
            //系统通知
            requireView().findViewById(R.id.click_system_info)
        ) {
            when (it.id) {
                R.id.click_school_info -> {
                    try {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        bundle.putString("schoolId", schoolId)
                        navigateAnim(
                            nav(this@InfoMainFragment),
                            R.id.action_homeFragment_to_listFragment2,
                            bundle
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.click_class_info -> {
                    try {
                        val bundle = Bundle()
                        bundle.putInt("type", 2)
                        bundle.putString("schoolId", schoolId)
                        navigateAnim(
                            nav(this@InfoMainFragment),
                            R.id.action_homeFragment_to_listFragment2,
                            bundle
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                R.id.click_system_info -> {
                    try {
                        val bundle = Bundle()
                        bundle.putInt("type", 0)
                        bundle.putString("schoolId", schoolId)
                        navigateAnim(
                            nav(this@InfoMainFragment),
                            R.id.action_homeFragment_to_listFragment2,
                            bundle
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }

}
