package com.xh.library.common.bean.school

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Objects

/**
 * 学校；label/value 为名称/id（已绑定的学校列表），id/name 为同一学校在查询结果中的字段。
 * Two beans are equal when label and value are.
 */
@Parcelize
data class SchoolBean(
    var label: String = "",
    var value: String = "",
    /** "0": tourist / not bound */
    var status: String = "",
    val id: String = "",
    val name: String = "",
    val type: String = "",
    val address: String = "",
    var firstWord: String? = null
) : Parcelable {
    override fun equals(other: Any?) = other is SchoolBean && label == other.label && value == other.value

    override fun hashCode() = Objects.hash(label, value)
}
