/*
 * Immutable record of code, id, name and status, every field nullable.
 */
package com.xh.library.common.bean

data class MourningEntity(
    val code: String?,
    val id: String?,
    val name: String?,
    val status: Int?
)
