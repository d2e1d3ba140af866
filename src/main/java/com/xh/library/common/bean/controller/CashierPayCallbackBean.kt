/*
 * Payment record returned to the cashier after a payment: the amount, refund amount, buyer and
 * merchant accounts, order and serial ids, channel, create and pay times, and numeric pay, type
 * and refund statuses. Gson maps it from JSON, and being a Parcelable it can be passed between
 * Android components.
 */
package com.xh.library.common.bean.controller

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Statuses and types default to 0 and amounts to 0.0, so a key missing from the JSON cannot be
 * told apart from an explicit zero; dates stay as raw strings.
 */
@Parcelize
data class CashierPayCallbackBean(
    /**实收金额 */
    @SerializedName("amount")
    val amount: Double = 0.0,
    /**买家商家账户ID */
    @SerializedName("buyerUserId")
    val buyerUserId: String = "",
    /**创建时间 */
    @SerializedName("createDate")
    val createDate: String = "",
    /**ID */
    @SerializedName("id")
    val id: String = "",
    /**商家ID */
    @SerializedName("merchantId")
    val merchantId: String = "",
    /**支付服务商支付订单ID */
    @SerializedName("orderId")
    val orderId: String = "",
    /**渠道 */
    @SerializedName("payChannel")
    val payChannel: String = "",
    /**支付状态 */
    @SerializedName("payStatus")
    val payStatus: Int = 0,
    /**支付时间 */
    @SerializedName("payTime")
    val payTime: String = "",
    /**支付类型 */
    @SerializedName("payType")
    val payType: Int = 0,
    /**退款金额 */
    @SerializedName("refundAmount")
    val refundAmount: Double = 0.0,
    /**退款状态 */
    @SerializedName("refundStatus")
    val refundStatus: Int = 0,
    /**支付服务商交易流水号 */
    @SerializedName("serialId")
    val serialId: String = ""
) : Parcelable
