/*
 * Holds an upload response's url and size as strings, defaulting empty.
 */
package com.xh.library.common.bean

data class UploadResult(
    /*文件路径*/
    val url: String = "",
    /*完整路径*/
    val size: String = ""
)
