package com.xh.library.common.bean

/**
 * 登录用户（本地缓存）
 */
data class UserBean(
    var id: Int? = null,
    var mobile: String? = null,
    var pwd: String? = null,
    var departId: Int = 0
)
