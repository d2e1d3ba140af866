package com.xh.library.common.bean.school

/**
 * 一个位置的广告（name: "顶部" / "首页2" / "首页3"）
 */
data class HomeBannerInfoBean(
    val name: String = "",
    val adverList: List<HomeBannerBean> = arrayListOf()
)
