/*
 * Holds a protocol's content, creation date, creator and id as Gson-named strings that default to
 * empty, and passes them through a Parcel. The write and read sides keep the same field order,
 * with content first and id last.
 */
package com.xh.library.common.bean.me

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ProtocolBean(

    @SerializedName("content")
    val content: String = "",

    @SerializedName("createDate")
    val createDate: String = "",

    @SerializedName("creator")
    val creator: String = "",

    @SerializedName("id")
    val id: String = ""
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(createDate)
        parcel.writeString(creator)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProtocolBean> {
        override fun createFromParcel(parcel: Parcel): ProtocolBean {
            // Each !! throws if a null string is read back, so all four written values must be
            // non-null.
            return ProtocolBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProtocolBean?> {
            return arrayOfNulls(size)
        }
    }
}
