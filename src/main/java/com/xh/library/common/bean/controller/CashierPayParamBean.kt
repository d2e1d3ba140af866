/*
 * Request parameters for a cashier payment: device code, environment data, the order ids covered
 * and a pay URL, serialized by Gson and parcelable.
 */
package com.xh.library.common.bean.controller

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * orderIds defaults to an empty list rather than null, so a bean built without it still
 * serializes.
 */
@Parcelize
data class CashierPayParamBean(
    @SerializedName("deviceCode")
    val deviceCode: String = "",
    @SerializedName("envData")
    val envData: String = "",
    @SerializedName("orderIds")
    val orderIds: List<String> = mutableListOf(),
    @SerializedName("payUrl")
    val payUrl: String = ""
) : Parcelable
