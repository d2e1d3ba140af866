/*
 * Holds one registration record with its class, school and student fields; Gson maps each JSON key
 * named in SerializedName onto a property, and Parcelize generates the Parcelable code so the
 * record can travel in an Intent or Bundle.
 */
package com.xh.library.common.bean.me

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and a key missing
 * from the JSON leaves its empty string or zero.
 */
@Parcelize
data class RegistrationInfoBean(
        @SerializedName("classId")//classId String	班级Id
        val classId: String = "",

        @SerializedName("className")
        val className: String = "",


        @SerializedName("code")
        val code: String = "",

        @SerializedName("createDate")
        val createDate: String = "",


        @SerializedName("creator")
        val creator: String = "",


        @SerializedName("id")
        val id: String = "",


        @SerializedName("num")
        val num: Int = 0,

        @SerializedName("orgId")
        val orgId: String = "",

        @SerializedName("schoolId")
        val schoolId: String = "",

        @SerializedName("schoolName")
        val schoolName: String = "",

        @SerializedName("studentNo")
        val studentNo: String = "",

        @SerializedName("state")
        val state: Int = 0,

        @SerializedName("type")
        val type: Int = 0
) : Parcelable
