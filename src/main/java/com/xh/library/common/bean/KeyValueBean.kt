/*
 * Parcelable label/value pair whose JSON keys Gson maps by @SerializedName; toString returns only
 * the label, so it alone is displayed.
 */
package com.xh.library.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class KeyValueBean(
    @SerializedName("label")
    val label: String = "",
    @SerializedName("value")
    val value: String = ""
) : Parcelable {
    override fun toString(): String {
        return label
    }
}
