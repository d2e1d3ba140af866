/*
 * Edits one student's record: initView reads the student id and gender from the arguments, asks
 * the view model for the student detail and for the relationship options, and wires the toolbar
 * submit button. onRequestSuccess registers three observers, which fill the form from the detail,
 * build the relationship picker from the options and move to the info screen after a save result
 * arrives. `student` is the one piece of state they share: the detail observer and both pickers
 * write into it, and submit copies the text fields in before sending it. The relationship picker
 * exists only after its options arrive.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.me.StudentReq
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder

class EditFragment : BaseVmFragment<StudentViewModel>() {

    private var studentId = ""
    /**
     * Filled by the relationshipComboxData observer; the picker's selected index looks up a label
     * to display and a value to store as relationshipId.
     */
    private lateinit var mRelationshipOption: List<KeyValueBean>
    private lateinit var pvRelationOptions: OptionsPickerView<Any>
    /**
     * Last chosen relationship index, used as the preselected row whenever the picker is rebuilt
     * on an options update.
     */
    private var nativeSelectOption = 0
    // picker index equals the gender code: 0 = 男, 1 = 女
    private val mSexOption: ArrayList<String> = arrayListOf("男","女")
    /**
     * Request object sent on submit; gender and relationshipId reach it only through the detail
     * observer or the pickers, never from the text fields.
     */
    var student = StudentReq()

    override fun getLayoutId() = R.layout.fragment_me_student_edit  //界面绑定

    override fun initView(savedInstanceState: Bundle?) { //初始化操作

        if (arguments != null) {
            // When arguments exist, a missing studentId or gender key throws at the `!!`.
            studentId = requireArguments().getString("studentId")!!
            student.id = studentId
            // The relationship options depend on the gender argument; the result is handled by the
            // relationshipComboxData observer.
            mViewModel.relationshipCombox(requireArguments().getString("gender")!!)
        }

        requireView().findViewById<CustomToolBar>(R.id.customToolbar).submit.visible()

        requireView().findViewById<CustomToolBar>(R.id.customToolbar).submit.setOnClickListener {
            // Checks run in order and the first empty required field shows a toast and stops the
            // submit; card, ID card and student number may be left empty.
            if (requireView().findViewById<EditText>(R.id.et_student_name).text.isEmpty()) {
                toast("请输入学生姓名")
                return@setOnClickListener
            }
            if (requireView().findViewById<TextView>(R.id.et_student_sex).text.isEmpty()) {
                toast("请选择性别")
                return@setOnClickListener
            }
            if (requireView().findViewById<TextView>(R.id.tv_relationshipName).text.isEmpty()) {
                toast("请选择亲友关系")
                return@setOnClickListener
            }

            student.name = requireView().findViewById<EditText>(R.id.et_student_name).text.toString()
            student.icNo = requireView().findViewById<EditText>(R.id.et_student_card).text.toString()
            student.idCard = requireView().findViewById<EditText>(R.id.et_student_id_card).text.toString()
            student.studentNo = requireView().findViewById<EditText>(R.id.et_student_id_studentid).text.toString()


            // The outcome comes back through addOrUpdataData, observed in onRequestSuccess.
            mViewModel.addOrUpdataStudent(student)

        }

        //获取详情
        mViewModel.getStudentInfo(studentId)

        // If the shared permission list is null, `it?.forEach` does nothing; otherwise every menu
        // entry of every MenuType is checked, and a match on this icon id makes the card field
        // read-only so the loaded icNo is resent unchanged.
        var permissions:List<MenuType> ?= appViewModel.userPermission.value
        permissions.let {
            it?.forEach {m->
                m.menuList.forEach { n ->
                    if(n.iconId == "1952187257987563522"){
                        requireView().findViewById<EditText>(R.id.et_student_card).isEnabled = false
                    }
                }
            }
        }


    }

    /**
     * Observers use the fragment as lifecycle owner and are registered here rather than in
     * initView.
     */
    override fun onRequestSuccess() {
        super.onRequestSuccess()

        //详情展示
        mViewModel.studentDetailData.observe(this, Observer {
            // Each detail value goes both to the screen and into `student`, so submitting without
            // edits resends the loaded data.
            requireView().findViewById<TextView>(R.id.et_student_school).text = it.schoolName
            student.schoolId = it.schoolId
            requireView().findViewById<TextView>(R.id.et_student_class).text = it.gradeName + it.className
            student.classId = it.classId
            student.gender = it.gender
            // A gender other than 0 or 1 leaves the sex text as it was, and an empty sex text then
            // blocks submit.
            if (it.gender == 1) {
                requireView().findViewById<TextView>(R.id.et_student_sex).text ="女"
            } else if (it.gender == 0) {
                requireView().findViewById<TextView>(R.id.et_student_sex).text ="男"
            }
            requireView().findViewById<EditText>(R.id.et_student_name).setText(it.name)
            student.name = it.name
            requireView().findViewById<EditText>(R.id.et_student_card).setText(it.icNo)
            student.icNo = it.icNo
            // The noDesIdCard value is what is shown and later sent as idCard.
            requireView().findViewById<EditText>(R.id.et_student_id_card).setText(it.noDesIdCard)
            student.idCard = it.noDesIdCard
            requireView().findViewById<EditText>(R.id.et_student_id_studentid).setText(it.studentNo)
            student.studentNo = it.studentNo
            requireView().findViewById<TextView>(R.id.tv_relationshipName).text = it.relationshipName
            student.relationshipId = it.relationshipId
        })

        mViewModel.relationshipComboxData.observe(this, Observer {
            mRelationshipOption = it
            val builder: OptionsPickerBuilder = OptionsPickerBuilder(
                context
            ) { v, options1, options2, options3 ->
                //返回的分别是三个级别的选中位置
                nativeSelectOption = options1
                requireView().findViewById<TextView>(R.id.tv_relationshipName).text =
                    mRelationshipOption[nativeSelectOption].label
                student.relationshipId = mRelationshipOption[nativeSelectOption].value
                false
            }

            // The picker is rebuilt on every options update, starting on the last chosen row.
            pvRelationOptions = builder.setTitleText(getString(R.string.title_relationship_select))
                .setSelectOptions(nativeSelectOption)
                .build()
            pvRelationOptions.setPicker(mRelationshipOption)

        })

        // After a save, the same studentId and gender are passed on to the info screen.
        mViewModel.addOrUpdataData.observe(this, Observer {
            val bundle = Bundle()
            bundle.putString("studentId",studentId)
            arguments?.let { args ->
                bundle.putString("gender",args.getString("gender"))
            }
            nav().navigateAnim(R.id.action_editFragment_to_infoFragment,bundle,R.id.listFragment3)


        })


    }

    /**
     * The sex text and img_select_woman open the sex picker; the relationship text and its icon
     * open the relationship picker.
     */
    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<TextView>(R.id.et_student_sex),
            requireView().findViewById<TextView>(R.id.tv_relationshipName),
            requireView().findViewById<ImageView>(R.id.iv_relationship),
            requireView().findViewById<ImageView>(R.id.img_select_woman)
        ) {
            when (it.id) {
                R.id.et_student_sex ,
                R.id.img_select_woman -> {
                    showSexPickerView()
                }
                R.id.tv_relationshipName,
                R.id.iv_relationship -> {
                    // Clicks before the relationship options have arrived are ignored.
                    if (::pvRelationOptions.isInitialized) pvRelationOptions.show()
                }
            }
        }

    }

    /**
     * Builds a fresh sex picker on every call; the chosen index becomes the gender code directly,
     * so picking index 1 shows 女 and sets gender to 1.
     */
    private fun showSexPickerView(){
        val builder: OptionsPickerBuilder = OptionsPickerBuilder(
            context
        ) { v, options1, options2, options3 ->
            //返回的分别是三个级别的选中位置
            requireView().findViewById<TextView>(R.id.et_student_sex).text = mSexOption[options1]
            student.gender = options1
            false
        }
        val sexBuilder = builder.setTitleText(getString(R.string.title_sex_select))
        // Preselects the current gender, which comes from the detail or from an earlier pick.
        sexBuilder.setSelectOptions(student.gender!!)
        val view = sexBuilder.build<String>()
        view.setPicker(mSexOption.toTypedArray())
        view.show()
    }

    /**
     * Sets the toolbar's back action and title, keeps the bars shown with dark status bar text,
     * and pads the toolbar below the status bar.
     */
    override fun initImmersionBar() { //初始化状态栏
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("学生详情")
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }
}
