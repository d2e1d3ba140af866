package com.xh.library.common.bean.me.money

/**
 * 人脸库记录
 */
data class FaceInfoBean(
    val id: String = "",
    val faceUrl: String = ""
)
