/*
 * Shows one student's detail screen within a grade. initView reads "studentId" from the arguments
 * and asks GradeViewModel to load it, and onRequestSuccess observes the result to fill the header
 * text views and a one-row list. The toolbar's "more" button opens a bottom sheet whose unbind
 * option confirms before asking the view model to remove the student. Once that removal result is
 * observed, the grade page is flagged for refresh and navigation goes back. Tapping the phone
 * field in the list row opens the dialer.
 */
package com.xh.school.modle_home.ui.fragment.me.grade

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.me.StudentBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.GradeViewModel

class GradeStudentDetailFragment : BaseVmFragment<GradeViewModel>() {

    /**
     * Starts with an empty list; rows only appear when loadListFixData is called with the loaded
     * detail.
     */
    val adapter: BaseAdapter<StudentBean> by lazy {
        BaseAdapter(
            data = arrayListOf(),
            layoutId = R.layout.item_grade_student_detail
        )
    }

    override fun getLayoutId() = R.layout.fragment_me_grade_student_detail

    override fun initView(savedInstanceState: Bundle?) {

        // The list is attached before the request is sent, so the adapter is ready by the time
        // data is observed.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).initVertical(adapter)

        arguments?.let {
            // With null arguments no request is made; with arguments that lack "studentId", the !!
            // throws.
            val studentId = it.getString("studentId")!!
            mViewModel.gradeStudentDetail(studentId)
        }


        requireView().findViewById<CustomToolBar>(R.id.customToolbar).more.visible()

        requireView().findViewById<CustomToolBar>(R.id.customToolbar).more.setOnClickListener {
            // A new sheet is built on every tap and tied to the activity's lifecycle, so it is
            // dismissed when that activity is destroyed.
            val dialog = MaterialDialog(mActivity, BottomSheet(LayoutMode.WRAP_CONTENT))
            dialog.cornerRadius(16f)
            dialog.customView(R.layout.item_bottom_grade_student)
            dialog.lifecycleOwner(mActivity)

            //解除绑定
            dialog.findViewById<LinearLayout>(R.id.linearLayout1).setOnClickListener {
                // Only the positive action sends gradeStudentLeave. The sheet is dismissed right
                // after the confirmation is shown, whichever button is later pressed.
                arguments?.let { bundle ->
                    showDialogMessage(
                        message = "您正在解除${bundle.getString("title")}与本学校的绑定，是否继续",
                        title = "解除绑定",
                        positiveButtonText = "继续",
                        positiveAction = {
                            val studentId = bundle.getString("studentId")!!
                            mViewModel.gradeStudentLeave(studentId)
                        },
                        negativeButtonText = "取消",
                        negativeAction = {

                        }
                    )
                }
                dialog.dismiss()
            }

            //取消
            dialog.findViewById<LinearLayout>(R.id.linearLayout4).setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()

            // The custom view is fetched after show() and its padding is cleared so the layout
            // sits flush in the sheet.
            val customView = dialog.getCustomView()
            customView.setPadding(0, 0, 0, 0)

        }

        // Each row shows the parent's name, mobile number and relationship from the StudentBean.
        adapter.setConvert { holder, item ->
            holder.setText(R.id.textView57, item.parentName)
            holder.setText(R.id.textView58, item.mobile)
            holder.setText(R.id.tv_relationshipName, item.relationshipName)
        }
        // Only the mobile field is registered for child clicks, so the listener below handles just
        // that id.
        adapter.addChildClickViewIds(R.id.textView58)
        adapter.setOnItemChildClickListener { listAdapter, view, position ->
            when (view.id) {
                //联系ta
                R.id.textView58 -> {
                    // The position indexes the adapter's current data, which holds the single
                    // loaded student.
                    val studentBean = listAdapter.data[position] as StudentBean
                    callPhone(studentBean.mobile)
                }
            }
        }

    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()

        // Runs on each emission. A gender of 0 shows 男 and 1 shows 女, while any other value leaves
        // the view's previous text. The same object then replaces the list contents as its only
        // row.
        mViewModel.studentDetailData.observe(this) {

            //姓名
            requireView().findViewById<TextView>(R.id.textView52).text = it.name

            //性别
            if (it.gender == 0) {
                requireView().findViewById<TextView>(R.id.textView51).text = "男"
            } else if (it.gender == 1) {
                requireView().findViewById<TextView>(R.id.textView51).text = "女"
            }
            //校内学号
            requireView().findViewById<TextView>(R.id.textView53).text = it.icNo
            //身份证号
            requireView().findViewById<TextView>(R.id.textView54).text = it.idCard
            adapter.loadListFixData(arrayListOf(it))
        }


        // A successful leave sets refreshGrade so the grade page reloads, then pops back to it.
        mViewModel.studentleaveschoolData.observe(this) {

            val bundle = Bundle().apply {
                putInt("type", 1)
                arguments?.let { bundle ->
                    putString("classId", bundle.getString("classId")!!)
                    putString("title", bundle.getString("parentTitle")!!)
                }
            }

            //刷新 年级页面
            eventViewModel.refreshGrade.value = true
            nav().navigateUp()

        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat {


        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        arguments?.let {
            // The toolbar title comes from the "title" argument; the !! throws if arguments exist
            // without it.
            requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack(it.getString("title")!!)
        }
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }

    private fun callPhone(phoneNum: String?) {
        try {
            // ACTION_DIAL only prefills the dialer and places no call. A null number becomes
            // "tel:null".
            val intent = Intent(Intent.ACTION_DIAL)
            val data: Uri = Uri.parse("tel:$phoneNum")
            intent.data = data
            startActivity(intent)
        } catch (e: Exception) {
            toast("开启电话功能异常")
        }
    }

}
