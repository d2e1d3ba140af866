package com.xh.library.common.bean.controller

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 描述：Web返回结果
 **/
@Parcelize
data class WebResultBean(
    @SerializedName("path")
    var path: List<String> = emptyList(),
    @SerializedName("status")
    var status: Boolean = false

):Parcelable
