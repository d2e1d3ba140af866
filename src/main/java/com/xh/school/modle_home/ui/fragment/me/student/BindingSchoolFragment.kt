/*
 * Shows a student's details and binds them to the school and class found by a verification code,
 * then saves through StudentViewModel. initView reads studentId, gender, code and pageType from
 * the arguments and starts the relationship, registration-info and student-detail requests.
 * onRequestSuccess observes their results, filling both the views and the shared `student` request
 * object; the sex and relationship pickers also write into that same object. Submit checks the
 * form, copies the edited text into `student` and calls addOrUpdataStudent. A save success
 * navigates to the list screen, and errors are handled per request code.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.os.Bundle

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.me.StudentReq
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener
import kotlinx.android.synthetic.main.fragment_me_student_binding.*

class BindingSchoolFragment : BaseVmFragment<StudentViewModel>() {

    // Empty until initView reads the "studentId" argument; getStudentInfo is called with it even
    // when there are no arguments.
    private var studentId = ""
    private var pageType = 0
    private lateinit var mRelationshipOption: List<KeyValueBean>

    //亲友关系选择对象
    private lateinit var pvRelationOptions: OptionsPickerView<Any>
    // Index into mRelationshipOption of the last chosen relation; it is the preselected row
    // whenever the relationship picker is built.
    private var nativeSelectOption = 0
    // The picker's row index is stored directly as student.gender, so index 0 must be "男" and 1
    // "女", matching the 0/1 mapping in the student-detail observer.
    private val mSexOption: ArrayList<String> =
        arrayListOf("男","女")
    // The single request object sent on save; it is filled from student details, registration
    // info, both pickers and the form text.
    var student = StudentReq()

    override fun getLayoutId(): Int = R.layout.fragment_me_student_binding

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            pageType = it.getInt("pageType")
            studentId = it.getString("studentId")!!
            student.id = studentId
            var gender = it.getString("gender")!!
            // The relationship choices are requested per gender, so they depend on this argument.
            mViewModel.relationshipCombox(gender)
            var code = it.getString("code")!!
            mViewModel.getRegistrationInfo(code)
        }
        mViewModel.getStudentInfo(studentId)
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.studentDetailData.observe(this)
        {
            student.gender = it.gender
            // Only 1 and 0 are mapped; any other gender leaves the sex text as laid out, and
            // student.gender still takes the raw value.
            if (it.gender == 1) {
                et_student_sex.text = "女"
            } else if (it.gender == 0) {
                et_student_sex.text = "男"
            }
            et_student_name.setText(it.name)
            student.name = it.name
            et_student_card.setText(it.icNo)
            student.icNo = it.icNo
            et_student_id_card.setText(it.noDesIdCard)
            // The card number loaded here is stored as idCard, but submit overwrites it with
            // whatever the field then holds.
            student.idCard = it.noDesIdCard
            et_student_id_studentid.setText(it.studentNo)
            student.studentNo = it.studentNo
            tv_relationshipName.setText(it.relationshipName)
            // Copied so that a save without reopening the picker keeps the existing relationship.
            student.relationshipId = it.relationshipId

        }
        mViewModel.registrationInfoData.observe(this)
        {
            et_student_school.setText(it.schoolName)
            et_student_class.setText(it.className)
            // classId, schoolId and the code are set only here, from the registration info looked
            // up by the code.
            student.code = it.code
            student.classId = it.classId
            student.schoolId = it.schoolId
        }
        mViewModel.relationshipComboxData.observe(this)
        {
            mRelationshipOption = it
            // The picker is rebuilt on each delivery of options; the listener reads
            // mRelationshipOption by the picked index, so labels and values come from the latest
            // list.
            pvRelationOptions =
                OptionsPickerBuilder(
                    context,
                    OnOptionsSelectListener { v, options1, options2, options3 ->
                        nativeSelectOption = options1
                        tv_relationshipName.text =
                            mRelationshipOption[nativeSelectOption].label
                        student.relationshipId =
                            mRelationshipOption[nativeSelectOption].value

                        false
                    }).apply {
                    setTitleText(getString(R.string.title_relationship_select))
                    setSelectOptions(nativeSelectOption)
                }.build<Any>()
            pvRelationOptions.setPicker(mRelationshipOption)
        }
        mViewModel.addOrUpdataData.observe(this)
        {
            toast("保存成功")
            // Only pageType and gender are forwarded to the list screen; the student id and code
            // are not.
            var bundle = Bundle()
            arguments?.let {
                bundle.putInt("pageType", pageType)
                bundle.putString("gender", it.getString("gender"))
            }
            // pageType 1 and every other value use the same action and differ only in the third
            // destination passed to navigateAnim.
            if (pageType == 1) {
                nav().navigateAnim(
                    R.id.action_bindingSchoolFragment_to_listFragment3,
                    bundle,R.id.loginTouristsFragment
                )
            } else {
                nav().navigateAnim(
                    R.id.action_bindingSchoolFragment_to_listFragment3,
                    bundle,R.id.homeFragment
                )
            }

        }
    }

    // Errors from any other request code are not handled in this override and do not reach the
    // base implementation.
    override fun onRequestError(loadStatus: LoadStatusEntity) {
        val requestCode = loadStatus.requestCode
        if (requestCode == NetUrl.REGISTRATION_INFO) {
            // A failed code lookup leaves this screen, since school and class cannot be filled
            // without it.
            nav().navigateUp()
        } else if (requestCode == NetUrl.ADD_OR_UPDATA_STUDENT) {
            // The positive action is empty, so the dialog only closes and the form stays as
            // entered.
            showDialogMessage(loadStatus.errorMessage, "温馨提示", positiveAction = {

            })
        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            et_student_sex,
            btn_submit,
            tv_relationshipName,
            iv_relationship,
            img_select_woman
        ) {
            when (it.id) {
                //选择性别
                R.id.et_student_sex -> showSexPickerView()
                R.id.img_select_woman -> showSexPickerView()
                // pvRelationOptions is only built once relationshipComboxData delivers. A tap
                // before that does nothing.
                R.id.tv_relationshipName -> if (::pvRelationOptions.isInitialized) pvRelationOptions.show()
                R.id.iv_relationship -> if (::pvRelationOptions.isInitialized) pvRelationOptions.show()
                R.id.btn_submit -> {
                    // Only name, sex text and relationship text are required; the card fields may
                    // be saved empty.
                    if (et_student_name.text.isEmpty()) {
                        toast("请输入学生姓名")
                        return@setOnclickNoRepeat
                    }
                    if (et_student_sex.text.isEmpty()) {
                        toast("请选择性别")
                        return@setOnclickNoRepeat
                    }
                    if (tv_relationshipName.text.isEmpty()) {
                        toast("请选择亲友关系")
                        return@setOnclickNoRepeat
                    }
                    // studentNo, code, classId, schoolId and relationshipId are not read from
                    // views here; they keep the values loaded or picked earlier.
                    student.name = et_student_name.text.toString()
                    student.icNo = et_student_card.text.toString()
                    student.idCard = et_student_id_card.text.toString()
                    mViewModel.addOrUpdataStudent(student)
                }
            }
        }
    }


    // A new picker is built on every call, preselecting student.gender; the chosen index becomes
    // the new gender, e.g. picking the second row sets gender 1.
    private fun showSexPickerView() {
        OptionsPickerBuilder(
            context,
            OnOptionsSelectListener { v, options1, options2, options3 ->
                et_student_sex.text = mSexOption[options1]
                student.gender = options1
                false
            })
            .apply {
                setTitleText(getString(R.string.title_sex_select))
                setSelectOptions(student.gender!!)
            }.build<Any>()
            .apply {
                setPicker(mSexOption.toArray())
                show()
            }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("学生详情")
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()
    }
}
