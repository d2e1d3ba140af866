package com.xh.library.common.bean.school

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 广告/轮播
 */
@Parcelize
data class HomeBannerBean(
    val id: String = "",
    val name: String = "",
    val url: String? = "",
    val imgUrl: String = "",
    val type: Int = 0,
    val thirdAppid: String? = null,
    val isoThirdAppid: String? = null,
    val iosUrl: String? = null
) : Parcelable
