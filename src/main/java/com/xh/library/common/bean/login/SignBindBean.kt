/*
 * Carries a record of nine strings (card, bank, identity, mobile, dates, user) that Gson decodes
 * through the @SerializedName keys, and makes it Parcelable for passing between Android
 * components. writeToParcel and Creator.createFromParcel are a pair: one writes the nine strings
 * in constructor order, and the other reads them back by position. Adding, removing or reordering
 * a property therefore needs the same change in both.
 */
package com.xh.library.common.bean.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SignBindBean(
    @SerializedName("bankCard") val bankCard: String = "",
    @SerializedName("bankName") val bankName: String = "",
    @SerializedName("createDate") val createDate: String = "",
    @SerializedName("idCard") val idCard: String = "",
    @SerializedName("mobile") val mobile: String = "",
    @SerializedName("productSignno") val productSignno: String = "",
    @SerializedName("ptlsh") val ptlsh: String = "",
    @SerializedName("signDate") val signDate: String = "",
    @SerializedName("userId") val userId: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankCard)
        parcel.writeString(bankName)
        parcel.writeString(createDate)
        parcel.writeString(idCard)
        parcel.writeString(mobile)
        parcel.writeString(productSignno)
        parcel.writeString(ptlsh)
        parcel.writeString(signDate)
        parcel.writeString(userId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SignBindBean> {
        /**
         * Each readString()!! throws NullPointerException if a null was written, so every property
         * must be non-null when it is parceled.
         */
        override fun createFromParcel(parcel: Parcel): SignBindBean {
            return SignBindBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Gives Parcel an array of nulls of the requested size for unparceling arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<SignBindBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignBindBean> = Creator()
    }
}
