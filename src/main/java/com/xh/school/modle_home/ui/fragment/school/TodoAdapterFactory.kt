/*
 * Returns a new SchoolMainTodoAdapter with an empty list on every invocation.
 */
package com.xh.school.modle_home.ui.fragment.school

import com.xh.school.modle_home.ui.adapter.school.SchoolMainTodoAdapter

internal object TodoAdapterFactory : Function0<SchoolMainTodoAdapter> {
    override fun invoke() = SchoolMainTodoAdapter(ArrayList())

}
