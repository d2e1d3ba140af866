/*
 * Binds NoticeBean items into the same item_school_main_msg row used for school notices, showing
 * the title in tv_msg and a fixed drawable in iv_head, with load-more support.
 */
package com.xh.school.modle_home.ui.adapter.school

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.school.modle_home.R

class SchoolMainTodoAdapter(data: ArrayList<NoticeBean>)
    : BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_school_main_msg)
    , LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NoticeBean) {
        holder?.setText(R.id.tv_msg,item?.title)
        holder?.setImageResource(R.id.iv_head,R.drawable.ic_baseline_brightness_2_24)
    }
}
