/*
 * List adapter for ClassHeadmaster items: each row inflates item_me_student_teacher and shows
 * teacherName in teacher_name, and LoadMoreModule adds the library's load-more support.
 */
package com.xh.school.modle_home.ui.adapter.me

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.bean.me.ClassHeadmaster
import com.xh.school.modle_home.R

class TeacherAdapter(data: MutableList<ClassHeadmaster>) :
    BaseQuickAdapter<ClassHeadmaster, BaseViewHolder>(R.layout.item_me_student_teacher, data),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ClassHeadmaster) {
        holder.setText(R.id.teacher_name,item.teacherName)
    }
}
