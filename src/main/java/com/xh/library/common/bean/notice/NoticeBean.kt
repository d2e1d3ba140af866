package com.xh.library.common.bean.notice

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 通知
 */
@Parcelize
data class NoticeBean(
    val id: String = "",
    val type: Int = 0,
    val title: String = "",
    val updateDate: String = "",
    var readState: Int = 0,
    val status: Int = 0
) : Parcelable
