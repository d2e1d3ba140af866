/*
 * Serializable node of a grid tree: each instance holds its own attributes and children in
 * grid_childs, and its string setters trim on every write.
 */
package com.xh.library.common.bean

import java.io.Serializable

class GridBean:Serializable {
    var id: Int = 0
    var gridTitle: String? =null//网格名称
        get() = field
        set(value) {
            // Strips any char at or below space from both ends, so "  A \n" becomes "A" and null
            // stays null.
            field = value?.trim { it <= ' ' }
        }
    var parentId: Int? = null
    var topId: Int? = null
    var gridLevel: Int? = null
    var gridType: Int? = null
    var state: Int? = null
    var provId: Int? = null
    var cityId: Int? = null
    var sort: Int? = null
    var points: String? = null
        get() = field
        set(value) {
            field = value?.trim { it <= ' ' }
        }
    var bgColor: String? = null//颜色
        get() = field
        set(value) {
            field = value?.trim { it <= ' ' }
        }
    var boderColor: String? = null
        get() = field
        set(value) {
            field = value?.trim { it <= ' ' }
        }
    /**
     * Child nodes, serialized together with this node.
     */
    var grid_childs: List<GridBean>? = null

    override fun toString(): String {
        // A missing title shows as an empty label.
        return gridTitle ?: ""
    }
}
