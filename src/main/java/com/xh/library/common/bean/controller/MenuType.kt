/*
 * Groups menu entries under a type name and id, parsed from JSON by Gson through the serialized
 * keys and passed between Android components as Parcelables.
 */
package com.xh.library.common.bean.controller

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor for
 * Gson to use.
 */
@Parcelize
data class MenuType(
    @SerializedName("typeName")
    val typeName: String = "",
    @SerializedName("menuList")
    val menuList: ArrayList<Menu> = arrayListOf(),
    @SerializedName("typeId")
    val typeId: String = ""
) : Parcelable {

    /**
     * Only url is nullable and only userIcon is mutable, so userIcon alone can change after
     * parsing.
     */
    @Parcelize
    data class Menu(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("imgUrl")
        val imgUrl: String = "",
        @SerializedName("url")
        val url: String? = "",
        @SerializedName("userIcon")
        var userIcon: String = "",
        @SerializedName("iconType")
        val iconType: Int = 0,
        @SerializedName("iconId")
        val iconId: String = "",
        @SerializedName("schoolIconId")
        val schoolIconId: String = "",
        @SerializedName("typeId")
        val typeId: String = "",
        @SerializedName("typeName")
        val typeName: String = "",
        @SerializedName("imgId")
        val imgId: String = ""
    ) : Parcelable
}
