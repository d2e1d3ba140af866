/*
 * Binds each item's label into a chip; selection rules and the chainable setters, typed to this
 * class, come from FlexboxSelectAdapter.
 */
package com.xh.school.modle_home.ui.adapter.school

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.KeyValueBean

/** School type chips of the school filter. */
class FlexboxLayoutTypeAdapter(data: MutableList<KeyValueBean>) : FlexboxSelectAdapter<KeyValueBean, FlexboxLayoutTypeAdapter>(data) {
    override fun convert(holder: BaseViewHolder, item: KeyValueBean) = bind(holder, item.label)
}
