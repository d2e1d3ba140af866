package com.xh.library.common.bean

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 角色
 */
@Parcelize
data class RoleBean(
    @SerializedName("areaId")
    val areaId: Int = 0,
    @SerializedName("areaName")
    val areaName: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("remark")
    val remark: String = "",
    @SerializedName("role")
    val role: Int = 0
) : Parcelable
