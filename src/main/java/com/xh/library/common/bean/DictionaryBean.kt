/*
 * Holds one dictionary entry whose text form is its label.
 */
package com.xh.library.common.bean

class DictionaryBean(
    val createTime: String,
    val delFlag: String,
    val description: String,
    val dictId: Int,
    val id: Int,
    val label: String,
    val remarks: Any,
    val sort: Int,
    val type: String,
    val updateTime: String,
    val value: String
) {
    /**
     * Any caller of toString gets only the label, not the other fields.
     */
    override fun toString(): String {
        return label!!
    }
}
