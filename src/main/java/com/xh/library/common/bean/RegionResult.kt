/*
 * Holds one region entry, linked to its parent through pid and parentName; toString prints only
 * the name, leaving out ids and dates.
 */
package com.xh.library.common.bean

data class RegionResult(
        val hasChildren: Boolean = false,
        val id: Long = 0,
        val name: String = "",
        val parentName: String = "",
        val pid: Long = 0,
        val sort: Long = 0,
        val treeLevel: Int = 0,
        val updateDate: String = ""
) {
    override fun toString(): String {
        return "RegionResult(name='$name')"
    }
}
