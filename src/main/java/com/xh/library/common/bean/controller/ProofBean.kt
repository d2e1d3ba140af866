/*
 * Outer class with no members of its own; the fields live in nested Data and default to empty
 * strings.
 */
package com.xh.library.common.bean.controller

/**
 * 视频上传凭证
 */
class ProofBean {
    data class Data(
        val videoId: String = "",
        val uploadAuth: String = "",
        val uploadAddress: String = ""
    )
}
