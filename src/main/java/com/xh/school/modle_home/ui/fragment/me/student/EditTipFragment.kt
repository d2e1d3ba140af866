/*
 * Shows a notice before a student's record is edited. It reads the student's name, the number of
 * edits left this year and the next allowed edit time from the arguments and shows them. The
 * submit button opens EditFragment, passing on the studentId and gender, but only while the
 * remaining count is above zero.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel

class EditTipFragment : BaseVmFragment<StudentViewModel>() {

    private var studentId = ""
    /**
     * Taken from canUpdateNum; Bundle.getInt returns 0 for a missing key, which blocks submit.
     */
    private var remainingUpdates = 0

    override fun getLayoutId() = R.layout.fragment_me_student_edit_tip  //界面绑定

    override fun initView(savedInstanceState: Bundle?) { //初始化操作

        if(arguments != null){
            studentId = requireArguments().getString("studentId")!!
            requireView().findViewById<TextView>(R.id.textView16).text = "学生姓名：" + requireArguments().getString("name")!!
            remainingUpdates = requireArguments().getInt("canUpdateNum")
            // With canUpdateNum 1, the message reads that one edit remains this year.
            requireView().findViewById<TextView>(R.id.textView17).text = "学生资料一年仅允许修改2次，本年度剩余修改次数为${remainingUpdates}次，请确认无误后提交。"
            // At zero the button only gets a grey background and stays clickable; the click
            // handler is what stops it.
            if(requireArguments().getInt("canUpdateNum") == 0){
                requireView().findViewById<Button>(R.id.btn_submit).setBackgroundResource(R.drawable.selector_btn_hui1)
                requireView().findViewById<TextView>(R.id.tv_time).text = "下次修改资料时间：" + requireArguments().getString("nextUpdateTime")!!
            }

        }

    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<Button>(R.id.btn_submit)
        ) {
            when(it.id){
                R.id.btn_submit -> {
                    if(remainingUpdates == 0) return@setOnclickNoRepeat
                    val bundle = Bundle()
                    bundle.putString("studentId",studentId)
                    arguments?.let { args ->
                        bundle.putString("gender",args.getString("gender"))
                    }
                    // EditFragment reads both studentId and gender with `!!`, so both must be put
                    // in the bundle here.
                    nav().navigateAnim(R.id.action_editTipFragment_to_editFragment,bundle,R.id.infoFragment)
                }
            }
        }

    }

    override fun initImmersionBar() { //初始化状态栏
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("学生详情")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }

}
