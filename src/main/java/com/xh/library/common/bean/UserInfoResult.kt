/*
 * Lets user login and profile data cross Android Parcel boundaries. writeToParcel writes each
 * field in a fixed sequence, and Creator.createFromParcel reads them back in that same sequence.
 * The role list is written as a count followed by each role's own data. CREATOR exposes the
 * Creator to Android.
 */
package com.xh.library.common.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class UserInfoResult(
    /**用户ID*/
    var id: Long = 0,
    /**登录成功的token*/
    var token: String = "",
    /**用户token的过期时间*/
    var expire: Long = 0,
    /*用户名*/
    var userName: String = "",
    /*生日*/
    var birthday: String = "",
    /*头像*/
    var face: String = "",
    /*签名*/
    var signature: String = "",
    /*真实名*/
    var realName: String = "",
    /*性别 0-保密 1-男 2-女*/
    var gender: Int = 0,
    /*手机号*/
    var mobile: String = "",
    /*密码*/
    var password: String = "",
    /**登录类型*/
    var userType: Int = 0,
    /*是否完善个人信息 0-默认值 1-完善信息*/
    var isPerfect: Int = 0,
    /*角色列表*/
    var roleList: List<RoleResult> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in Creator.createFromParcel exactly, so adding or
     * reordering a field means changing both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(token)
        parcel.writeLong(expire)
        parcel.writeString(userName)
        parcel.writeString(birthday)
        parcel.writeString(face)
        parcel.writeString(signature)
        parcel.writeString(realName)
        parcel.writeInt(gender)
        parcel.writeString(mobile)
        parcel.writeString(password)
        parcel.writeInt(userType)
        parcel.writeInt(isPerfect)
        parcel.run {
            // The count comes first so the reader knows how many roles follow; two roles write 2,
            // then each role's fields.
            writeInt(roleList.size)
            roleList.forEach { it.writeToParcel(this, flags) }
        }
    }

    class Creator : Parcelable.Creator<UserInfoResult> {
        /**
         * Constructor arguments are read by position, and each readString()!! throws if the parcel
         * yields a null string.
         */
        override fun createFromParcel(parcel: Parcel): UserInfoResult =
            UserInfoResult(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                MutableList(parcel.readInt()) {
                    // RoleResult's creator is called once per counted entry, reading the roles
                    // back in the order they were written.
                    parcelableCreator<RoleResult>().createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int): Array<UserInfoResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoResult> = Creator()
    }
}
