/*
 * Binds news items to rows with the title, the creation date and an image that Glide loads from
 * indexImage, and hides the divider above the first row.
 */
package com.xh.school.modle_home.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R

class LatestInformationAdapter(data: ArrayList<HomeInfoBean.Information>) : BaseQuickAdapter<HomeInfoBean.Information, BaseViewHolder>(R.layout.item_latest_infomation, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeInfoBean.Information) {
        // Position 0 hides view_line and later rows show it; both branches keep reused rows right.
        if (holder.adapterPosition == 0) {
            holder.getView<View>(R.id.view_line).gone()
        } else {
            holder.getView<View>(R.id.view_line).visible()
        }
        holder.setText(R.id.tv_content, item.title)
        holder.setText(R.id.tv_time2, item.createDate)
        // createDate is written to both time views, but tv_time is then hidden, so only tv_time2
        // shows the date.
        holder.setText(R.id.tv_time, item.createDate)
        holder.setGone(R.id.tv_time, true)
        //加载图片
        Glide.with(context).load(item.indexImage).into(holder.getView<ImageView>(R.id.iv_img))
    }
}
