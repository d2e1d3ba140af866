/*
 * Returns a new LatestInformationAdapter over an empty list whenever invoked, so it can feed lazy
 * delegates.
 */
package com.xh.school.modle_home.ui.fragment.school

import com.xh.school.modle_home.ui.adapter.LatestInformationAdapter

internal object InformationAdapterFactory : Function0<LatestInformationAdapter> {
    override fun invoke(): LatestInformationAdapter {
        return LatestInformationAdapter(ArrayList())
    }
}
