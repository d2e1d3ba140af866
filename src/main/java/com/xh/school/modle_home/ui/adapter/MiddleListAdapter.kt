/*
 * Shows each banner item as a row holding only its image, which Glide loads from imgUrl into
 * iv_style.
 */
package com.xh.school.modle_home.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.school.HomeBannerBean
import com.xh.school.modle_home.R

class MiddleListAdapter(data: ArrayList<HomeBannerBean>) : BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_middle_list), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: HomeBannerBean) {
        // Glide ties the load to the adapter's context, and no text is bound for the row.
        Glide.with(context).load(item.imgUrl).into(holder.getView<ImageView>(R.id.iv_style))
    }
}
