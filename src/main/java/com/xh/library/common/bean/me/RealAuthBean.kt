package com.xh.library.common.bean.me

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RealAuthBean(

        @SerializedName("address")//	address String	居住地址
        val address: String = "",

        @SerializedName("createDate")//	createDate String	创建时间
        val createDate: String = "",


        @SerializedName("expiryDate")//		expiryDate String	有效期限
        val expiryDate: String = "",

        @SerializedName("faceImage")//		faceImage String	人像照片(备案用)
        val faceImage: String = "",

        @SerializedName("gender")//		gender Integer	性别
        val gender: Int = 0,

        @SerializedName("id")//		id String	唯一ID
        val id: String = "",

        @SerializedName("identityCard")//		identityCard String	身份证照片(脱敏)
        val identityCard: String = "",

        @SerializedName("noDesIdCard")//		noDesIdCard String	身份证照片(未脱敏)
        val noDesIdCard: String = "",

        @SerializedName("imageCoin")//		imageCoin String	证件头像地址
        val imageCoin: String = "",

        @SerializedName("imageFlip")//		imageFlip String	证件国徽地址
        val imageFlip: String = "",

        @SerializedName("mobile")//		mobile String	手机号码(脱敏)
        val mobile: String = "",

        @SerializedName("noDesMobile")//		noDesMobile String	手机号码(未脱敏)
        val noDesMobile: String = "",

        @SerializedName("realName")//		realName String	姓名(脱敏)
        val realName: String = "",

        @SerializedName("noDesRealName")//		noDesRealName String	姓名(未脱敏)
        val noDesRealName: String = "",

        @SerializedName("state")//		state Integer	实名状态
        val state: Int = 0,

        @SerializedName("userId")//		userId String	用户id
        val userId: String = "") : Parcelable
