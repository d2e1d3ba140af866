/*
 * Binds campus-style items to rows: the title, an image that Glide loads from indexImage, a view1
 * marker on the first row only, and a new badge when isNew equals 1.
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

class CampusStyleAdapter(data: ArrayList<HomeInfoBean.SchoolLook>) : BaseQuickAdapter<HomeInfoBean.SchoolLook, BaseViewHolder>(R.layout.item_campus_style, data), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeInfoBean.SchoolLook) {
        holder.setText(R.id.tv_style_content, item.title)
        // Both branches are needed because reused holders keep their last visibility; position 0
        // shows view1 and every later row hides it.
        if (holder.adapterPosition == 0) {
            holder.getView<View>(R.id.view1).visible()
        } else {
            holder.getView<View>(R.id.view1).gone()
        }
        // Any other isNew value, such as 0, hides the badge.
        if (item.isNew == 1) {
            holder.getView<View>(R.id.iv_message_new).visible()
        } else {
            holder.getView<View>(R.id.iv_message_new).gone()
        }
        //加载图片
        Glide.with(context).load(item.indexImage).into(holder.getView<ImageView>(R.id.iv_style))
    }
}
