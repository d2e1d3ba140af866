/*
 * Fills banner pages whose data are drawable resource ids, and Glide draws each one into the
 * banner_splash image of banner_itemwelcome.
 */
package com.xh.school.modle_home.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.xh.library.common.base.appContext
import com.xh.school.modle_home.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class WelcomeBannerAdapter: BaseBannerAdapter<Int>(){
    override fun getLayoutId(viewType: Int): Int = R.layout.banner_itemwelcome

    override fun bindData(
        holder: BaseViewHolder<Int>?,
        data: Int,
        position: Int,
        pageSize: Int
    ) {
        // A null holder, or a layout without banner_splash, leaves image null, and the !! below
        // then throws.
        val image:ImageView? = holder?.findViewById<ImageView>(R.id.banner_splash)
        // appContext is used, so the load is not tied to an activity lifecycle.
        Glide.with(appContext)
            .load(data)
            .into(image!!)
    }
}
