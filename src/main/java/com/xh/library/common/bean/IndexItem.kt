/*
 * One display entry: name, integer image reference, url, userIcon flag.
 */
package com.xh.library.common.bean

data class IndexItem(
    var name: String,
    var imgUrl: Int,
    var url: String,
    var userIcon: Boolean = false
)
