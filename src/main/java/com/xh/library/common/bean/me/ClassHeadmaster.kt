/*
 * Holds a class id and a teacher's id, mobile and name as Gson-named strings that default to
 * empty, and flattens them into a Parcel in declaration order. createFromParcel reads the four
 * strings back in that same order, so reordering only one side would swap fields.
 */
package com.xh.library.common.bean.me

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClassHeadmaster(

    @SerializedName("classId")
    val classId: String = "",

    @SerializedName("teacherId")
    val teacherId: String = "",

    @SerializedName("teacherMobile")
    val teacherMobile: String = "",

    @SerializedName("teacherName")
    val teacherName: String = ""

):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classId)
        parcel.writeString(teacherId)
        parcel.writeString(teacherMobile)
        parcel.writeString(teacherName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClassHeadmaster> {
        override fun createFromParcel(parcel: Parcel): ClassHeadmaster {
            // Each !! depends on the written string being non-null, as the non-null property types
            // require.
            return ClassHeadmaster(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ClassHeadmaster?> {
            return arrayOfNulls(size)
        }
    }
}
