/*
 * Holds nine strings that Gson maps from JSON through the @SerializedName keys, and every value
 * stays a String with no parsing. It is Parcelable so it can travel in Intents or Bundles.
 * writeToParcel writes each property in constructor order, and Creator rebuilds the object by
 * reading the same number of strings in that order.
 */
package com.xh.library.common.bean.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TokenInfoBean(
    @SerializedName("opacDt") val opacDt: String = "",
    @SerializedName("custNm") val custNm: String = "",
    @SerializedName("trptCustNo") val trptCustNo: String = "",
    @SerializedName("txRsltCd") val txRsltCd: String = "",
    @SerializedName("opacctInstNo") val opacctInstNo: String = "",
    @SerializedName("whthAldyOpac") val whthAldyOpac: String = "",
    @SerializedName("psnExamFlg") val psnExamFlg: String = "",
    @SerializedName("aldyCallFlg") val aldyCallFlg: String = "",
    @SerializedName("acctBal") val acctBal: String = ""
) : Parcelable {

    /**
     * These nine strings, in this order, are the whole parcel format. Creator reads them back by
     * position, so any mismatch would shift values into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(opacDt)
        parcel.writeString(custNm)
        parcel.writeString(trptCustNo)
        parcel.writeString(txRsltCd)
        parcel.writeString(opacctInstNo)
        parcel.writeString(whthAldyOpac)
        parcel.writeString(psnExamFlg)
        parcel.writeString(aldyCallFlg)
        parcel.writeString(acctBal)
    }

    /**
     * Zero reports that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TokenInfoBean> {
        override fun createFromParcel(parcel: Parcel): TokenInfoBean {
            // The arguments are positional and match the write order; readString()!! throws if a
            // null was written.
            return TokenInfoBean(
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

        override fun newArray(size: Int): Array<TokenInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenInfoBean> = Creator()
    }
}
