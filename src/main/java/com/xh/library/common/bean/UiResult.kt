/*
 * Parcelable display item pairing a name with a text colour, a numeric icon and an icon address.
 */
package com.xh.library.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiResult(
    val id: Int = 0,
    val name: String = "",
    //字体颜色
    val color: String = "",
    //图标
    val icon: Int = 0,
    //图标地址
    val iconUrl: String = ""
) : Parcelable
