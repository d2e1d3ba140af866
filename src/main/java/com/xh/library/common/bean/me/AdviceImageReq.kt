/*
 * Holds an optional picked media item and an integer type, named "image" and "type" for Gson, and
 * passes them between Android components as a Parcelable written and read field by field.
 */
package com.xh.library.common.bean.me

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.luck.picture.lib.entity.LocalMedia

data class AdviceImageReq(

    @SerializedName("image")
    val image: LocalMedia? = null,


    @SerializedName("type")
    val type: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null image is written as a null marker and read back as null.
        parcel.writeParcelable(image, flags)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdviceImageReq> {
        override fun createFromParcel(parcel: Parcel): AdviceImageReq {
            // Reads the image and then the type, matching the write order, and finds LocalMedia
            // through this class's loader.
            return AdviceImageReq(
                parcel.readParcelable<LocalMedia>(AdviceImageReq::class.java.classLoader),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AdviceImageReq?> {
            return arrayOfNulls(size)
        }
    }
}
