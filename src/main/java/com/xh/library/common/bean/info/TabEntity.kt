/*
 * Adapts a tab's title and its selected and unselected icon resources to the tab layout's
 * CustomTabEntity interface.
 */
package com.xh.library.common.bean.info

import com.flyco.tablayout.listener.CustomTabEntity

data class TabEntity(val title: String, val selectedIcon: Int, val unSelectedIcon: Int) : CustomTabEntity {
    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
