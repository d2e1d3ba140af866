/*
 * Lists the classes of one course horizontally and routes taps onward: a row tap opens the class
 * detail page, and the schedule view in a row opens a web page for that class. courseId survives
 * recreation through the saved state, while schoolId is read again from arguments on every
 * initListView call. The closure handed to setOnRequest reads both ids when it runs, so they must
 * be set before the first request.
 */
package com.xh.school.modle_home.ui.fragment.me.teach

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.xh.library.common.base.BaseListFragment
import com.xh.library.common.base.ListViewModel
import com.xh.library.common.bean.me.grade.GradeBean
import com.xh.library.common.data.repository.TeacherClassheadmasterRepository
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.school.modle_home.R

import rxhttp.IAwait

/**
 * Horizontal list of the classes one course has at one school. The no-arg constructor leaves
 * courseId as "" until a recreated fragment takes it back from its saved state.
 */
class SubjectsFragment() : BaseListFragment<ListViewModel, GradeBean>(R.layout.item_grade_me) {
    private var courseId: String="";
    private var schoolId: String="";

    constructor(courseId: String) : this() {
        this.courseId = courseId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is non-null only when the fragment is recreated. That is when the no-arg
        // constructor has left courseId as "" and the saved value must replace it.
        savedInstanceState?.let { courseId = it.getString("courseId", "") }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one onCreate reads, or a recreated page would request with an
        // empty courseId.
        outState.putString("courseId", courseId)
    }

    override fun layoutOrientation(): Int {
        return RecyclerView.HORIZONTAL;
    }

    override fun initListView() {
        customToolbar?.visibility=View.GONE


        adapter.setOnItemClickListener { baseQuickAdapter, view1, i ->
            var bean = baseQuickAdapter.data[i] as GradeBean
            // The detail arguments come from the tapped row. The title joins grade and class names
            // with no separator, so gradeName "Grade 7" and className "Class 2" give "Grade 7Class
            // 2".
            val bundle = Bundle()
            bundle.putString("title", bean.gradeName+ bean.className)
            bundle.putInt("type",2)
            bundle.putString("classId", bean.classId)
            nav(this)
                .navigateAnim(
                    R.id.action_teachFragment_to_gradeDetailFragment,bundle
                )
        }
        // Every row is bound from the shared item layout, so the divider, tip, attendance and
        // registration views are hidden on each bind. The name and student count are filled from
        // the item.
        adapter.setConvert { holder, item ->
            holder.setBackgroundResource(R.id.iv_book,R.mipmap.ic_me_grade3)
            gone(holder.getView(R.id.line))
            gone(holder.getView(R.id.ll_teach_tip))
            gone(holder.getView(R.id.tv_attendance))
            gone(holder.getView(R.id.tv_registration))
            holder.setText(R.id.tv_name, item.gradeName+ item.className)
            holder.setText(R.id.tv_num, item.studentNum.toString())
        }


        adapter.addChildClickViewIds(R.id.tv_attendance)
        adapter.addChildClickViewIds(R.id.tv_schedule)
        // Both branches put the row's classId as a query parameter inside the "path" string that
        // the web view page receives, and differ only in the page path.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, position ->
           when(view.id){
                  R.id.tv_attendance->{
                      val bundle = Bundle()
                      bundle.putString(
                          "path",
                          "https://h5.campus.example/#/educational/edu-work/edu-work?classId=${(baseQuickAdapter.getItem(position) as GradeBean).classId}"
                      )
                      nav(this).navigateAnim(
                          R.id.action_teachFragment_to_webViewFragment,
                          bundle
                      )
                  }
               R.id.tv_schedule->{
                   val bundle = Bundle()
                   bundle.putString("path","https://h5.campus.example/#/educational/edu-class/edu-class?classId=${(baseQuickAdapter.getItem(position) as GradeBean).classId}")
                   nav(this).navigateAnim(
                       R.id.action_teachFragment_to_webViewFragment
                       ,bundle
                   )
               }
           }
        }

        adapter.setEmptyView("暂无数据",R.drawable.ic_svg_empty_list4)
        // schoolId comes only from arguments and stays "" if the key is missing. courseId comes
        // from the constructor, or from the saved state when the fragment is recreated.
        arguments?.let {
            schoolId = it.getString("schoolId","")
        }
        // Loads the classes of this course at the current school
        setOnRequest { isRef, showLoading ->
            requestList = TeacherClassheadmasterRepository.getCourseClassList(schoolId,courseId) as IAwait<MutableList<Any>>
            mViewModel.getFixList(isRef, requestList, showLoading)
        }

    }

}
