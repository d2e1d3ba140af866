package com.xh.school.modle_home.ui.adapter.school

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.school.CityBean
import com.xh.school.modle_home.R

/** County chips of the school filter. */
class FlexboxLayoutAdapter(data: MutableList<CityBean>) : FlexboxSelectAdapter<CityBean, FlexboxLayoutAdapter>(data) {
    override fun convert(holder: BaseViewHolder, item: CityBean) = bind(holder, item.name)
}

/**
 * Chips that select on select(position): one at a time, or several in multi-select mode; a selected chip
 * selected again is cleared only when cancelable. multiContent holds the selected items in list order.
 */
@Suppress("UNCHECKED_CAST")
abstract class FlexboxSelectAdapter<T, A : FlexboxSelectAdapter<T, A>>(data: MutableList<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_school_select_chip, data) {
    private val selected = sortedSetOf<Int>()
    private var multiSelect = false
    private var cancelable = false

    val multiContent: List<T>
        get() = selected.map { data[it] }

    fun setIsMultiSelectMode(multi: Boolean): A = apply { multiSelect = multi } as A

    fun setCancelable(cancelable: Boolean): A = apply { this.cancelable = cancelable } as A

    fun select(position: Int) {
        if (position in selected) {
            if (cancelable) selected.remove(position)
        } else {
            if (!multiSelect) selected.clear()
            selected.add(position)
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    protected fun bind(holder: BaseViewHolder, text: String) {
        holder.setText(R.id.tv_name, text)
        holder.itemView.isSelected = holder.layoutPosition in selected
    }
}
