package com.xh.library.common.bean.me.friend

/**
 * 亲友
 */
data class FriendBean(
    val id: String = "",
    val mobile: String = "",
    val name: String = "",
    val relationshipId: String = "",
    val relationshipName: String = "",
    val userId: String = "",
    val userName: String = ""
)
