/*
 * Cashier payment response that Gson maps from JSON and that Android components can pass as a
 * Parcelable: a message, channel, serial id and URL.
 */
package com.xh.library.common.bean.controller

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so a no-argument constructor exists and fields absent from the
 * JSON keep their blank strings.
 */
@Parcelize
data class CashierPayBean(
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("payChannel")
    val payChannel: String = "",
    @SerializedName("serialId")
    val serialId: String = "",
    @SerializedName("url")
    val url: String = ""
) : Parcelable
