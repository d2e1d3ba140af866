/*
 * Shows a paged, refreshable list of notices of one kind, chosen by the "type" argument, with a
 * per-type icon, the update time, the title and an unread marker on each row. initListView reads
 * the arguments first, so type, schoolId and title2 are set before the row binder and the request
 * lambda use them. Each request passes schoolId, the view model's page size and index, and type to
 * HomePageRepository.getNoticePage, and hands the result to getListPage. Tapping a row opens a web
 * page for that notice. If the notice was unread, the tap also marks it read on the row and
 * through readNotice, and records its position so that row is redrawn when readNoticeData emits.
 */
package com.xh.school.modle_home.ui.fragment.info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseListFragment
import com.xh.library.common.base.ListViewModel
import com.xh.library.common.base.getEventViewModel
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.data.repository.HomePageRepository
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.school.modle_home.R
import rxhttp.IAwait

class ListFragment :
    BaseListFragment<ListViewModel, NoticeBean>(R.layout.item_info_list) {
    /**
     * Set once from the arguments; it then drives the toolbar title, the row icon and the filter
     * sent with every page request.
     */
    var type = 0//0系统消息 1 学校消息 2 班级消息
    var title2 = "消息"

    var schoolId = ""
    /**
     * Holds only the most recently tapped unread row; this is the row that the readNoticeData
     * observer redraws.
     */
    var position = 0//选中的item位置

    override fun layoutOrientation(): Int {
        return 4
    }

    override fun initListView() {
        listRecyclerView?.setBackgroundColor(getColorExt(R.color.colorBackGround))
        listSmartRefresh?.setBackgroundColor(getColorExt(R.color.colorBackGround))
        arguments?.let { bundle ->
            type = bundle.getInt("type", 0)
            schoolId = bundle.getString("schoolId", "")
            // A type outside 0 to 2 keeps the current title2, so the toolbar shows "消息".
            title2 = when (type) {
                0 -> "系统通知"
                1 -> "学校通知"
                2 -> "班级通知"
                else -> title2
            }
            customToolbar?.setCenterTitle(title2)
        }

        adapter.setConvert { holder, item ->
            when (type) {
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
            // Any readState other than 0 counts as read and hides the marker.
            if (item.readState == 0) {
                holder.getView<TextView>(R.id.read_stat).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.read_stat).visibility = View.GONE
            }
        }
        adapter.setOnItemClickListener { baseAdapter, _, itemPosition ->
            val bundle = Bundle()
            val item = baseAdapter.data[itemPosition] as NoticeBean
            bundle.putString("path", "https://h5.notice-portal.example/#/public/new/new-details?id="+item.id)

            // The notice id is appended to the page address, so each row opens its own detail
            // page.
            nav().navigateAnim(R.id.action_listFragment2_to_webViewFragment, bundle)
            if (item.readState == 0) {
                position = itemPosition
                // Changing the adapter's own item means that rebinding it through
                // notifyItemChanged hides the marker without reloading the page.
                item.readState = 1
                mViewModel.readNotice(1, item.id)
                // Posts true to the shared event view model each time an unread notice is opened,
                // not just the first time.
                getEventViewModel().isAllReadNotice.value = true
            }
        }
        setOnRequest { isRefresh, isShowLoading ->
            request = HomePageRepository.getNoticePage(
                schoolId,
                mViewModel.pageSize,
                mViewModel.pageIndex,
                type,
                "",
                ""
            ) as IAwait<ApiPagerResponse<Any>>
            mViewModel.getListPage(isRefresh, request, isShowLoading)
        }
        adapter.setEmptyView("暂无消息", R.drawable.ic_svg_empty_list3)
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Registered with this fragment as lifecycle owner; every readNoticeData emission redraws
        // the row stored in position.
        mViewModel.readNoticeData.observe(this) {
            adapter.notifyItemChanged(position)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar = view?.findViewById(R.id.customToolbar)
        customToolbar?.initBack(title2)
        customToolbar?.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black)
        )
        customToolbar?.setCenterTitleColor(getColorExt(R.color.colorGray))
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()

    }

    override fun isRefresh(): Boolean {
        return true
    }
}
