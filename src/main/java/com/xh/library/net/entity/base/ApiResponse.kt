package com.xh.library.net.entity.base

/**
 * 服务器返回的数据外壳 {code, msg, data}，code 为 0 表示成功
 */
class ApiResponse<T>(var data: T?, var code: Int, var msg: String)
