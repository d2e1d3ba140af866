/*
 * Creates a generic BaseAdapter of menu entries on each call, starting with an empty list and the
 * adapter_index_item row layout.
 */
package com.xh.school.modle_home.ui.fragment.school

import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.bean.controller.MenuType
import com.xh.school.modle_home.R

internal object CommonAdapterFactory : Function0<BaseAdapter<MenuType.Menu>> {
    override fun invoke() = BaseAdapter<MenuType.Menu>(
        ArrayList(), R.layout.adapter_index_item
    )
}
