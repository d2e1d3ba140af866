/*
 * Binds school notices into item_school_main_msg rows: each row shows the notice title in tv_msg
 * and the same fixed drawable in iv_head, while LoadMoreModule adds load-more support.
 */
package com.xh.school.modle_home.ui.adapter.school

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.school.modle_home.R

class SchoolMainMsgAdapter(data: ArrayList<HomeInfoBean.SchoolNotice>)
    : BaseQuickAdapter<HomeInfoBean.SchoolNotice, BaseViewHolder>(R.layout.item_school_main_msg)
    , LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: HomeInfoBean.SchoolNotice) {
        holder?.setText(R.id.tv_msg,item?.title)
        holder?.setImageResource(R.id.iv_head,R.drawable.ic_baseline_brightness_2_24)
    }
}
