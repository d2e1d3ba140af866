/*
 * Holds a user's profile as it arrives in JSON, with each field mapped by Gson through its
 * serialized name, and lets the profile pass between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in exactly that order. The two methods must change together, because a field added to one
 * but not the other shifts every later value. The role list goes into the parcel as a count
 * followed by each role, and the nullable card number as a presence flag followed by its value.
 */
package com.xh.library.common.bean.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.xh.library.common.bean.RoleBean
import kotlinx.parcelize.parcelableCreator

/**
 * @desc:用户基本资料（性别、昵称、头像）
 */
data class UserInfoBean(
    @SerializedName("gender") val gender: Int = 0,
    @SerializedName("headUrl") val headUrl: String = "",
    @SerializedName("icNo") val icNo: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("mobile") val mobile: String = "",
    @SerializedName("noDesMobile") val noDesMobile: String = "",
    @SerializedName("nickName") val nickName: String = "",
    @SerializedName("realName") val realName: String = "",
    @SerializedName("roleList") val roleList: List<RoleBean> = emptyList(),
    @SerializedName("username") val username: String = "",
    @SerializedName("bankCardNum") val bankCardNum: Int? = 0,
    @SerializedName("hasPayPwd") val hasPayPwd: Int = 0,
    @SerializedName("hasRealAuth") val hasRealAuth: Int = 0,
    @SerializedName("hasWeChatAuth") val hasWeChatAuth: Int = 0,
    @SerializedName("isClassHeadmaster") val isClassHeadmaster: Int = 0,
    @SerializedName("isCourseTeacher") val isCourseTeacher: Int = 0
) : Parcelable {

    /**
     * The companion acts as the Parcelable.Creator that the platform looks up to rebuild instances
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserInfoBean> {
        override fun createFromParcel(parcel: Parcel): UserInfoBean {
            // The arguments are positional and follow the constructor order, and each
            // readString()!! throws if the parcel holds a null string at that slot.
            return UserInfoBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<RoleBean>().apply {
                    // This reads the role count written before the roles, so a count of 0 yields
                    // an empty list.
                    val size = parcel.readInt()
                    for (index in 0 until size) {
                        // Each role consumes its own part of the parcel through its creator, so
                        // the next read starts right after the last role.
                        add(parcelableCreator<RoleBean>().createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                // a leading 0 marks a null bankCardNum, otherwise the value follows
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        /**
         * This returns an array of nulls that the caller fills.
         */
        override fun newArray(size: Int): Array<UserInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 declares that the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(this@UserInfoBean.gender)
            writeString(this@UserInfoBean.headUrl)
            writeString(this@UserInfoBean.icNo)
            writeString(this@UserInfoBean.id)
            writeString(this@UserInfoBean.mobile)
            writeString(this@UserInfoBean.noDesMobile)
            writeString(this@UserInfoBean.nickName)
            writeString(this@UserInfoBean.realName)
            // The count goes first so that the reader knows how many roles follow.
            with(writeInt(this@UserInfoBean.roleList.size)) {
                this@UserInfoBean.roleList.forEach {
                    // Each role writes itself with the same flags, and createFromParcel reads it
                    // back with RoleBean's creator.
                    with(it) { this.writeToParcel(dest, flags) }
                }
            }
            writeString(this@UserInfoBean.username)
            val bankCardNum = this@UserInfoBean.bankCardNum
            // A null writes only 0, while a value such as 3 writes 1 and then 3, so a null and a
            // card number of 0 stay distinct.
            if (bankCardNum == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(bankCardNum)
            }
            // These five flag fields end the parcel in the same order that createFromParcel reads
            // its last five ints.
            writeInt(this@UserInfoBean.hasPayPwd)
            writeInt(this@UserInfoBean.hasRealAuth)
            writeInt(this@UserInfoBean.hasWeChatAuth)
            writeInt(this@UserInfoBean.isClassHeadmaster)
            writeInt(this@UserInfoBean.isCourseTeacher)
        }
    }
}
