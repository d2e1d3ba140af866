/*
 * Parcelable pass record whose fields default to id 0, passType 1, type 0 and tem 36.5, so a
 * no-argument instance holds these, with null time and address.
 */
package com.xh.library.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 通行记录
 */
@Parcelize
data class PassRecordBean(
        var id: Int = 0,
        var passType: Int = 1,
        var type: Int = 0,
        var tem: Double = 36.5,
        var time: String? = null,
        var address: String? = null,
) : Parcelable {
    override fun toString(): String {
        return "PassRecordBean(id=$id, passType=$passType, type=$type, tem=$tem, time=$time, address=$address)"
    }
}
