/*
 * Holds access and secret keys, bucket, prefix and token, empty by default.
 */
package com.xh.library.common.bean

data class QiNiuConfigResult(
    val accessKey: String = "",
    val bucketNam: String = "",
    val prefix: String = "",
    val secretKey: String = "",
    val token: String = ""
)
