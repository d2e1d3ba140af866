/*
 * Supplies the pages of a banner view: each page inflates item_home_banner, and Glide loads the
 * bean's imgUrl into that page's banner_image view.
 */
package com.xh.school.modle_home.ui.adapter.school

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.xh.library.common.base.appContext
import com.xh.library.common.bean.school.HomeBannerBean
import com.xh.school.modle_home.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeBannerAdapter :
    BaseBannerAdapter<HomeBannerBean>() {
    override fun bindData(
        holder: BaseViewHolder<HomeBannerBean>?,
        data: HomeBannerBean?,
        position: Int,
        pageSize: Int
    ) {
        val imageView = holder?.findViewById<ImageView>(R.id.banner_image)
        // Glide is bound to the application context here, so the request follows the app's
        // lifetime rather than any activity or fragment lifecycle.
        Glide.with(appContext).load(data?.imgUrl).into(imageView!!)
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_home_banner
}
