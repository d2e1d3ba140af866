package com.xh.library.common.bean.controller

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 描述：录制视频参数
 **/
@Parcelize
data class RecordVideoParamBean(
    @SerializedName("maxDuration")
    val maxDuration: String = "",
    @SerializedName("studentId")
    val studentId: String = "",
    @SerializedName("consultTypeId")
    val consultTypeId: String = "",
):Parcelable
