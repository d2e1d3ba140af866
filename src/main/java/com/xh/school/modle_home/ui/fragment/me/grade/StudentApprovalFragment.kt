/*
 * Shows a paged list of student approval requests for one school and lets the user approve or
 * reject them one at a time or in bulk. initView reads schoolId from the arguments, sets up the
 * adapter, the select-all checkbox and pull-to-refresh/load-more, then requests page 1 through
 * GradeViewModel; onRequestSuccess observes both the list data and the audit results. The
 * visibility of cb_all acts as shared mode state: rows show selection boxes when it is visible and
 * agree/reject texts when it is not, and onBindViewClick toggles it. After any audit succeeds, the
 * list reloads from page 1, bulk mode closes, and a grade refresh event is posted.
 */
package com.xh.school.modle_home.ui.fragment.me.grade

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.me.grade.GradeStudentBean
import com.xh.library.common.ext.loadListSuccess
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.refresh
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.visible
import com.xh.library.common.ext.isVisible
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.GradeViewModel

class StudentApprovalFragment : BaseVmFragment<GradeViewModel>() {

    /**
     * Page numbers start at 1: refresh resets this to 1, load-more increments it, and a successful
     * audit also resets it before reloading.
     */
    private var page: Int = 1
    private var pageSize: Int = 10
    /**
     * Stays empty unless a "schoolId" argument is supplied, and is passed unchanged to every list
     * request.
     */
    private var schoolId: String = ""

    val adapter: BaseAdapter<GradeStudentBean> by lazy {
        BaseAdapter(arrayListOf(), R.layout.item_grade_approval)
    }

    override fun getLayoutId(): Int = R.layout.fragment_me_grade_student_approval

    override fun initView(savedInstanceState: Bundle?) {
        val bundle: Bundle? = arguments
        bundle?.let {
            schoolId = it.getString("schoolId", "")
        }
        val view = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        view.initVertical(adapter)
        val checkBox=requireView().findViewById<AppCompatCheckBox>(R.id.cb_all)
        // Copies the select-all state onto every loaded item, then redraws so each row's checkbox
        // shows it.
        checkBox.setOnClickListener {
            for (item in adapter.data) {
                item.isSelect=requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).isChecked
            }
            adapter.notifyDataSetChanged()
        }

        //显示操作按键
        adapter.setConvert { holder, item ->
            if (requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).isVisible) {
                holder.getView<AppCompatCheckBox>(R.id.cb_select).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_agree).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_no).visibility = View.GONE
            } else {
                holder.getView<AppCompatCheckBox>(R.id.cb_select).visibility = View.GONE
                holder.getView<TextView>(R.id.tv_agree).visibility = View.VISIBLE
                holder.getView<TextView>(R.id.tv_no).visibility = View.VISIBLE
            }
            //选择项
            holder.getView<AppCompatCheckBox>(R.id.cb_select).setOnCheckedChangeListener(null)
            holder.getView<AppCompatCheckBox>(R.id.cb_select).isChecked = item.isSelect
            // Each user toggle stores the choice on the item and then re-evaluates the select-all
            // checkbox.
            holder.getView<AppCompatCheckBox>(R.id.cb_select).setOnCheckedChangeListener { _, isChecked ->
                item.isSelect = isChecked
                updateAllSelect(isChecked)
            }

            holder.setText(R.id.tv_name, item.studentName)
            holder.setText(R.id.textView59, item.parentName)
            holder.setText(R.id.tv_phone, item.mobile)
            holder.setText(R.id.tv_type, item.leaveSchoolReasonName)
        }

        // Taps on these two views reach the child click listener below only because their ids are
        // registered here.
        adapter.addChildClickViewIds(R.id.tv_agree, R.id.tv_no)

        // A single-row audit sends a one-element list holding that row's auditId converted with
        // toLong. The status is "2" for agree and "3" for reject.
        adapter.setOnItemChildClickListener { adp, view, position ->
            when (view.id) {
                R.id.tv_agree -> {
                    mViewModel.auditstudentschool(
                        arrayListOf(((adp.data[position] as GradeStudentBean).auditId).toLong()),
                        "2"
                    )
                }
                R.id.tv_no -> {
                    mViewModel.auditstudentschool(
                        arrayListOf(((adp.data[position] as GradeStudentBean).auditId).toLong()),
                        "3"
                    )
                }
            }
        }

        adapter.setEmptyView("没有收到审批记录", R.drawable.ic_svg_empty_list2)
        val smartRefreshLayout =
            requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)
        // Pull-to-refresh restarts at page 1. Load-more advances page before requesting, so after
        // page 2 has loaded it asks for page 3.
        smartRefreshLayout?.refresh {
            page = 1
            mViewModel.getAuditGradeStudent(schoolId, pageSize, page, null, null)
        }?.loadMore {
            page++
            mViewModel.getAuditGradeStudent(schoolId, pageSize, page, null, null)
        }
        // The initial load asks for page 1 and passes null for both trailing parameters.
        mViewModel.getAuditGradeStudent(schoolId, pageSize, page, null, null)
    }


    /**
     * Checking an item ticks cb_all only if every loaded item is selected. For example, with three
     * rows and one still unselected, the loop returns early and cb_all is left as it was.
     * Unchecking any item always clears cb_all. Setting isChecked here does not trigger cb_all's
     * click listener, so item selections are not overwritten.
     */
    private fun updateAllSelect(isSelect: Boolean) {
        if (isSelect) {
            for (item in adapter.data) {
                if (!item.isSelect) {
                    return
                }
            }
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).isChecked = true
        } else {
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).isChecked = false
        }
    }


    override fun onRequestSuccess() {
        mViewModel.gradeAuditStudentData.observe(this, Observer {
            //隐藏
            if (it.isEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_select).gone()
                requireView().findViewById<ImageView>(R.id.iv_select).gone()
            } else {
                requireView().findViewById<TextView>(R.id.tv_select).visible()
                requireView().findViewById<ImageView>(R.id.iv_select).visible()
            }
            // The page and page size that were last requested are written onto the result before
            // it goes to loadListSuccess with the refresh layout.
            it.page = page
            it.limit = pageSize
            adapter.loadListSuccess(it, requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)!!)
        })

        // Runs after every successful audit, whether single or bulk. It reloads from page 1, hides
        // cb_all and ll1 to leave bulk mode, and sets refreshGrade so other observers can reload
        // grade data.
        mViewModel.auditstudentschoolData.observe(this) {
            page = 1
            mViewModel.getAuditGradeStudent(schoolId, pageSize, page, null, null)
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
            //通知刷新班级
            eventViewModel.refreshGrade.value = true
        }

    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<TextView>(R.id.tv_select),
            requireView().findViewById<ImageView>(R.id.iv_select),
            requireView().findViewById<Button>(R.id.btn_no),
            requireView().findViewById<Button>(R.id.btn_agree)
        ) {
            when (it.id) {
                R.id.tv_select, R.id.iv_select -> {
                    // With no loaded records there is nothing to select, so only a toast is shown.
                    if (adapter.data.isEmpty()) {
                        toast("暂无审批记录")
                        return@setOnclickNoRepeat
                    }
                    //显示操作按键
                    if (requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).isVisible) {
                        requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll1).visibility = View.GONE
                    } else {
                        requireView().findViewById<AppCompatCheckBox>(R.id.cb_all).visibility =
                            View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll1).visibility =
                            View.VISIBLE
                    }
                    adapter.notifyDataSetChanged()
                }
                // Collects the auditIds of selected items across all loaded pages. If nothing is
                // selected, a toast is shown and no request is sent; otherwise status "2" is sent,
                // the same as a single-row agree.
                R.id.btn_agree -> {
                    //同意
                    val ids = arrayListOf<Long>()  //准备提交的ids
                    adapter.data.forEach { item ->
                        if (item.isSelect) {
                            ids.add((item.auditId).toLong())
                        }
                    }
                    if (ids.isEmpty()) {
                        toast("请先选择审批对象")
                        return@setOnclickNoRepeat
                    }
                    mViewModel.auditstudentschool(ids,"2")
                }
                // Builds the id list the same way as agree, but sends status "3".
                R.id.btn_no -> {
                    //拒绝
                    val ids = arrayListOf<Long>()  //准备提交的ids
                    adapter.data.forEach { item ->
                        if (item.isSelect) {
                            ids.add((item.auditId).toLong())
                        }
                    }
                    if (ids.isEmpty()) {
                        toast("请先选择审批对象")
                        return@setOnclickNoRepeat
                    }
                    mViewModel.auditstudentschool(ids,"3")
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Uses dark status bar icons and passes the toolbar to ImmersionBar's titleBar so the
        // toolbar is laid out below the status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }
}
