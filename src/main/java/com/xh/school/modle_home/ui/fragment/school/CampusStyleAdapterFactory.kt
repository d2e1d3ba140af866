/*
 * Builds a fresh CampusStyleAdapter backed by an empty list on each call, for lazy initialization.
 */
package com.xh.school.modle_home.ui.fragment.school

import com.xh.school.modle_home.ui.adapter.CampusStyleAdapter

internal object CampusStyleAdapterFactory :
    Function0<CampusStyleAdapter> {
    override fun invoke(): CampusStyleAdapter {
        return CampusStyleAdapter(ArrayList())
    }
}
