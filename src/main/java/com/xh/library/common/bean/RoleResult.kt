/*
 * Parcelable role entry whose id and type, unlike other fields, stay mutable.
 */
package com.xh.library.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoleResult(
    val createTime: String = "",
    var id: Int = 0,
    val name: String = "",
    var type: Int = 0
) : Parcelable
