/*
 * Holds five strings that Gson fills from the JSON keys named by @SerializedName. It is
 * Parcelable, so Android can pass it between components: writeToParcel writes the strings in
 * declaration order, and Creator reads them back in that same order.
 */
package com.xh.library.common.bean.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushTokenBean(
    @SerializedName("expireTime") val expireTime: String = "",
    @SerializedName("svcUrl") val svcUrl: String = "",
    @SerializedName("txVldRelaid") val txVldRelaid: String = "",
    @SerializedName("expireIn") val expireIn: String = "",
    @SerializedName("token") val token: String = ""
) : Parcelable {

    /**
     * The write order here must match the order of the constructor arguments in
     * Creator.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(expireTime)
        parcel.writeString(svcUrl)
        parcel.writeString(txVldRelaid)
        parcel.writeString(expireIn)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PushTokenBean> {
        override fun createFromParcel(parcel: Parcel): PushTokenBean {
            return PushTokenBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PushTokenBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushTokenBean> = Creator()
    }
}
