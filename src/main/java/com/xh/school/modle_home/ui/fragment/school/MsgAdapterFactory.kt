/*
 * Hands out a fresh SchoolMainMsgAdapter over an empty list each time it is invoked.
 */
package com.xh.school.modle_home.ui.fragment.school

import com.xh.school.modle_home.ui.adapter.school.SchoolMainMsgAdapter

internal object MsgAdapterFactory : Function0<SchoolMainMsgAdapter> {
    override fun invoke(): SchoolMainMsgAdapter {
        return SchoolMainMsgAdapter(ArrayList())
    }
}
