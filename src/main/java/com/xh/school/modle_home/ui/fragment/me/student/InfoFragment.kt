/*
 * Shows one student's details and offers edit and unbind actions from a bottom sheet. initView
 * reads the student id and a display flag from the arguments, sets up the toolbar and the bottom
 * sheet, then asks StudentViewModel for the student's info. When the base class reports a
 * successful request, onRequestSuccess observes studentDetailData to fill the fields and to cache
 * name, canUpdateNum and nextUpdateTime. The edit option forwards these cached values, so before
 * data arrives it passes the defaults.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.visible
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel

/**
 * 学生详情
 */
class InfoFragment:BaseVmFragment<StudentViewModel>() {

    private var studentId:String=""
    private var type:String="0"
    /**
     * canUpdateNum, nextUpdateTime and name start as 0 and empty strings and are overwritten by
     * the detail observer; the edit option forwards them as they stand when it is tapped.
     */
    private var canUpdateNum:Int=0
    private var nextUpdateTime:String=""
    private var name:String=""
    override fun getLayoutId(): Int =R.layout.fragment_me_student_info

    override fun initView(savedInstanceState: Bundle?) {
        // If the fragment has no arguments, this block is skipped: studentId stays empty and is
        // still sent to getStudentInfo below.
        arguments?.let {
            // The !! throws if the arguments exist but carry no "studentId" string.
            studentId=it.getString("studentId")!!

            // The flag is read from the "student" key and defaults to "2"; only "1" hides the more
            // button and shows tv_tip1, while any other value shows the button and hides the tip.
            type=it.getString("student","2")
            if ("1"==type){
                requireView().findViewById<CustomToolBar>(R.id.customToolbar).more.gone()
                requireView().findViewById<TextView>(R.id.tv_tip1).visibility=View.VISIBLE
            }else{
                requireView().findViewById<CustomToolBar>(R.id.customToolbar).more.visible()
                requireView().findViewById<TextView>(R.id.tv_tip1).visibility=View.GONE
            }
        }

        requireView().findViewById<CustomToolBar>(R.id.customToolbar).more.setOnClickListener {
            // The bottom sheet wraps its content, and lifecycleOwner ties it to the activity so it
            // is dismissed when the activity is destroyed.
            MaterialDialog(mActivity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                cornerRadius(literalDp = 16f)
                customView(R.layout.item_bottom_select_student)
                lifecycleOwner(mActivity)
                with(findViewById<LinearLayout>(R.id.linearLayout1)){
                    setOnClickListener {
                        val bundle=Bundle()
                        // The labelled this selects the fragment's fields inside the dialog and
                        // view receivers.
                        bundle.putString("studentId",this@InfoFragment.studentId)
                        bundle.putInt("canUpdateNum",canUpdateNum)
                        bundle.putString("nextUpdateTime",nextUpdateTime)
                        bundle.putString("name",name)
                        // Gender is copied from this fragment's own arguments, not from the loaded
                        // details, so it is null when the caller did not pass it.
                        this@InfoFragment.arguments?.let { args ->
                            bundle.putString("gender",args.getString("gender"))
                        }
                        // The sheet is dismissed after navigation is started.
                        nav().navigateAnim(R.id.action_infoFragment_to_editTipFragment,bundle)
                        dismiss()
                    }
                }
                with(findViewById<LinearLayout>(R.id.linearLayout2)){
                    setOnClickListener {
                        val bundle=Bundle()
                        bundle.putString("studentId",this@InfoFragment.studentId)
                        // The unbind screen receives only the student id.
                        nav().navigateAnim(R.id.action_infoFragment_to_removeBindingFragment,bundle)
                        dismiss()
                    }
                }
                with(findViewById<LinearLayout>(R.id.linearLayout3)){
                    setOnClickListener {
                        dismiss()
                    }
                }

                // Option 3 and its divider view3 are hidden, so the sheet shows options 1, 2 and
                // 4.
                with(findViewById<LinearLayout>(R.id.linearLayout3)){
                    gone()
                }

                with(findViewById<View>(R.id.view3)){
                    gone()
                }
                with(findViewById<LinearLayout>(R.id.linearLayout4)){
                    setOnClickListener {
                        dismiss()
                    }
                }
            }.getCustomView().setPadding(0,0,0,0)
        }

        // The toolbar menu is hidden whatever the flag is.
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).menu.gone()

        //请求学生信息
        mViewModel.getStudentInfo(studentId)
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()

        mViewModel.studentDetailData.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.et_student_school).text=it.schoolName

            // Grade and class names are joined with no separator, so "Grade 3" and "Class 2" show
            // as "Grade 3Class 2".
            requireView().findViewById<TextView>(R.id.et_student_class).text=it.gradeName+it.className

            // Gender 0 shows 男 and 1 shows 女; any other value leaves the text as the layout set
            // it.
            if (0==it.gender){
                requireView().findViewById<TextView>(R.id.et_student_sex).text="男"
            }else if (1==it.gender){
                requireView().findViewById<TextView>(R.id.et_student_sex).text="女"
            }

            requireView().findViewById<EditText>(R.id.et_student_name).setText(it.name)
            // The name is cached for the edit screen.
            name=it.name

            requireView().findViewById<EditText>(R.id.et_student_card).setText(it.icNo)

            requireView().findViewById<EditText>(R.id.et_student_id_card).setText(it.idCard)

            requireView().findViewById<TextView>(R.id.et_student_id_studentid).text=it.studentNo

            requireView().findViewById<TextView>(R.id.tv_relationshipName).text=it.relationshipName

            canUpdateNum=it.canUpdateNum

            nextUpdateTime=it.nextUpdateTime
        })
    }

    override fun onBindViewClick() {
        // No views are registered, so this fragment adds no click handling here.
        setOnclickNoRepeat {
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("学生详情")
        // The bars stay visible, the status bar gets dark text, and titleBar offsets the toolbar
        // below the status bar.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true)
                .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
                .init()
    }

}
