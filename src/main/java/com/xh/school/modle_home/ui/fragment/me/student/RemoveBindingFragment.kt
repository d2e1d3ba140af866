/*
 * Lets the user pick a reason from a wheel and submit a request to unbind a student. initView
 * reads studentId and asks StudentViewModel for dictionary entries of type
 * "student_leave_school_reason". When the base class reports a successful request,
 * onRequestSuccess observes typeListData to fill the wheel and studentLeaveSchoolData to confirm
 * the submission. Submitting shows a confirmation dialog and then sends studentId together with
 * the value of the entry at the wheel's selected index.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.lifecycle.Observer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.library.widget.wheelview.WheelView
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel

/**
 * 解绑学生
 */
class RemoveBindingFragment:BaseVmFragment<StudentViewModel>() {

    /**
     * This is set from the "studentId" argument; the !! throws if that key is missing.
     */
    var studentId:String=""
    /**
     * reasonLabels holds the labels shown in the wheel, in the same order as reasonList. A wheel index
     * therefore picks the matching entry in reasonList.
     */
    private val reasonLabels = ArrayList<String>()
    /**
     * The entries' values are what gets submitted, while the wheel shows only their labels.
     */
    val reasonList = ArrayList<KeyValueBean>()
    override fun getLayoutId(): Int =R.layout.fragment_me_student_remove_binding

    override fun initView(savedInstanceState: Bundle?) {

        arguments?.let {
            studentId=it.getString("studentId")!!
        }

        requireView().findViewById<WheelView>(R.id.wheel_view).setOffset(2)
        // The listener only logs the selection; the chosen index is read from the wheel at submit
        // time.
        requireView().findViewById<WheelView>(R.id.wheel_view).setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                Log.d("TAG","selectedIndex: "+ selectedIndex+", item: "+item)
            }
        })
        mViewModel.queryDictType("student_leave_school_reason")
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.typeListData.observe(this, Observer {
            // Both lists are appended in the same order, so wheel index i maps to reasonList[i].
            reasonList.addAll(it)
            for (item in it) {
                reasonLabels.add(item.label)
            }
            requireView().findViewById<WheelView>(R.id.wheel_view).setItems(reasonLabels)
            // The first entry is preselected only when the list is non-empty.
            if (reasonLabels.size > 0) {
                requireView().findViewById<WheelView>(R.id.wheel_view).setSeletion(0)
            }
        })

        // Once the leave request succeeds, a toast asks the user to wait for review and the list
        // screen is opened.
        mViewModel.studentLeaveSchoolData.observe(this, Observer {
            toast("申请成功,请等待审核")
            nav().navigateAnim(
                R.id.action_removeBindingFragment_to_listFragment3, null,
                R.id.homeFragment
            )
        })
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(requireView().findViewById<Button>(R.id.btn_submit)) {btn->
            when (btn.id) {
                R.id.btn_submit -> {
                    // With no labels the wheel is empty, so submission is refused and a toast asks
                    // for reasons to be configured first.
                    if (reasonLabels.size>0){
                        showDialogMessage("解绑后您将无法使用当前学校部分功能，是否继续","解除绑定","继续",
                                {
                                      // The dictionary entry's value, not its label, is sent.
                                      mViewModel.studentLeaveSchool(studentId,reasonList.get(requireView().findViewById<WheelView>(R.id.wheel_view).getSeletedIndex()).value)

                                },"取消") {

                        }
                    }else {
                        toast("无解绑原因,请先配置解绑原因")
                    }
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("解除绑定")
        // As on the details screen, the bars stay visible with dark status text and the toolbar is
        // offset for the status bar.
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.statusBarDarkFont(true)
        mImmersionBar.hideBar(BarHide.FLAG_SHOW_BAR)
        mImmersionBar.titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar)).init()
    }

}
