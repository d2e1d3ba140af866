package com.xh.school.modle_home.ui.fragment.info

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListSuccess
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.refresh
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.notice.NoticeViewModel

/**
 * 公告
 * 教务教务
 */
class ListEduFragment() : BaseVmFragment<NoticeViewModel>() {

    val adapter: BaseAdapter<NoticeBean> by lazy { BaseAdapter(mutableListOf(), R.layout.item_info_list) }

    private var page = 1

    var pageSize = 10

    var schoolId = ""

    var type = 0

    var position = 0

    /**
     * When Android recreates this fragment it uses the no-arg constructor, so type falls back to 0
     * unless it is restored some other way.
     */
    constructor(type: Int) : this() {
        this.type = type
    }


    override fun getLayoutId() = R.layout.fragment_main_info_edu_list

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).initVertical(adapter)
        adapter.setOnItemClickListener { adapter, view, position ->
            try {
                val bundle = Bundle()
                val item = adapter.data[position] as NoticeBean
                bundle.putString("path", "https://h5.example/#/public/new/new-details?id=" + item.id)
                nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
                if (item.readState == 0) {
                    // Type 3 rows show their badge from status, not readState, so opening one
                    // never sends a read call or changes readState.
                    if (type != 3) {
                        // Remembered so the readNoticeData observer redraws only this row once the
                        // server confirms the read.
                        this.position = position
                        // Set locally before the request, so the redraw hides the badge without
                        // reloading the page.
                        item.readState = 1
                        mViewModel.readNotice(1, item.id)
                        eventViewModel.isAllReadNotice.value = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        adapter.setConvert { holder: BaseViewHolder, item: NoticeBean ->
            when (item.type) {
                0 -> {
                    Glide.with(mActivity).load(R.drawable.ic_main_info_system).into(holder.getView<ImageView>(R.id.img_info_type))
                }

                1 -> {
                    Glide.with(mActivity).load(R.drawable.ic_main_info_school).into(holder.getView<ImageView>(R.id.img_info_type))
                }

                2 -> {
                    Glide.with(mActivity).load(R.drawable.ic_main_info_class).into(holder.getView<ImageView>(R.id.img_info_type))
                }
                3 ->{
                    Glide.with(mActivity).load(R.drawable.ic_svg_main_info_todo).into(holder.getView<ImageView>(R.id.img_info_type))
                }
            }
            holder.setText(R.id.time, item.updateDate)
            holder.setText(R.id.textView28, item.title)
            // Type 3 shows the badge while status is 0; other types show it while readState is 0.
            if (type == 3){
                if (item.status == 0){
                    holder.getView<TextView>(R.id.read_stat).visibility = View.VISIBLE
                }else{
                    holder.getView<TextView>(R.id.read_stat).visibility = View.GONE
                }
            }else{
                if (item.readState == 0){
                    holder.getView<TextView>(R.id.read_stat).visibility = View.VISIBLE
                }else{
                    holder.getView<TextView>(R.id.read_stat).visibility = View.GONE
                }
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)?.refresh {
            // Refresh always starts over from page 1; loadMore below advances page before
            // requesting.
            page = 1
            if (type == 3){
                mViewModel.getTeacherNoticePage(schoolId ,pageSize,page, type,"","")
            }else{
                mViewModel.getNotice(schoolId ,pageSize,page, type,"","")
            }
        }?.loadMore {
            page += 1
            if (type == 3){
                mViewModel.getTeacherNoticePage(schoolId ,pageSize,page, type,"","")
            }else{
                mViewModel.getNotice(schoolId ,pageSize,page, type,"","")
            }
        }

        adapter.setEmptyView("暂无消息", R.drawable.ic_svg_empty_list3)
    }


    override fun initObserver() {
        super.initObserver()
        eventViewModel.refreshTodoInfo.observe(this) {
            page = 1
            if (type == 3){
                mViewModel.getTeacherNoticePage(schoolId ,pageSize,page, type,"","")
            }else{
                mViewModel.getNotice(schoolId ,pageSize,page, type,"","")
            }
        }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.noticeData.observe(this) {
            // The response is tagged with the fragment's current page and pageSize before the
            // adapter takes it, so both response types reach the adapter the same way.
            it.page = page
            it.limit = pageSize
            adapter.loadListSuccess(it, requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)!!)
        }
        mViewModel.noticeTeacherData.observe(this){
            eventViewModel.refreshTodoInfoNum.value = it.waitCount
            // The teacher response carries its list inside userWartNoticeList, so it is wrapped
            // with the current page and pageSize to match.
            val apiPagerResponse = ApiPagerResponse(it.userWartNoticeList.list, page, pageSize)
            adapter.loadListSuccess(apiPagerResponse, requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)!!)
        }

        mViewModel.readNoticeData.observe(this) {
            adapter.notifyItemChanged(position)
        }
        appViewModel.school.observe(this) {
            // A school change reloads from page 1.
            schoolId = it.value
            page = 1
            if (type == 3){
                mViewModel.getTeacherNoticePage(schoolId ,pageSize,page, type,"","")
            }else {
                mViewModel.getNotice(schoolId, pageSize, page, type, "", "")
            }
        }



    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
        // Role type 2 gets a transparent status bar, type 1 a white one; any other role keeps the
        // default colour.
        when (appViewModel.role.value?.type) {
            2 -> {
                immersionBar.transparentStatusBar()
            }

            1 -> {
                immersionBar.statusBarColor(R.color.white)

            }

        }
        immersionBar.init()
    }

}
