/*
 * Collects a student's details on a form and submits them through StudentViewModel to add the
 * student. Arguments choose which relationship options are loaded and where to navigate after
 * saving. A 16-character student code, typed or scanned from a QR code, starts a lookup whose
 * reply fills in the school and class. Pickers, lookups and form fields all write into the shared
 * student object, which the submit button validates and sends. The observers for the view model's
 * results are registered in onRequestSuccess, and errors are handled per request code.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.me.StudentReq
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setIsEnabled
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.common.util.StringUtil
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.activity.CustomCaptureActivity
import com.xh.school.modle_home.vm.me.StudentViewModel
import com.xuexiang.xqrcode.XQRCode
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import kotlinx.android.synthetic.main.fragment_me_student_add.*

class AddFragment : BaseVmFragment<StudentViewModel>() {

    // Value 1 sends the user back towards loginTouristsFragment after saving; any other value,
    // including the default 0, goes towards homeFragment.
    private var pageType = 0

    // Built only once relationship options arrive, so it must be checked with isInitialized before
    // use.
    private lateinit var pvRelationOptions: OptionsPickerView<Any>

    // Index of the relationship picked last, used to preselect that row whenever the picker is
    // rebuilt.
    private var nativeSelectOption: Int = 0

    // Kept only so it can be passed on, unchanged, to the list screen after a successful save.
    private var gender: String = ""

    // Request body that is filled in step by step by the lookups, the pickers and the submit
    // handler.
    var student: StudentReq = StudentReq()

    /**
     * 亲友关系
     */
    private lateinit var mRelationshipOption: List<KeyValueBean>

    /**
     * 性别
     */
    private val mSexOption =
        arrayListOf("男", "女")

    // Layout whose views are reached through the synthetic imports, such as et_student_code and
    // agreeCb.
    override fun getLayoutId() = R.layout.fragment_me_student_add


    override fun initView(savedInstanceState: Bundle?) {
        // Without arguments, pageType and gender keep their defaults and no relationship options
        // are requested.
        arguments?.let {
            pageType = it.getInt("pageType", 0)
            gender = it.getString("gender", "")
            // A missing gender or "2" loads relationship options with an empty filter; any other
            // value is passed as the filter.
            if (it.getString("gender") == null || it.getString("gender") == "2") {
                mViewModel.relationshipCombox("")
            } else {
                mViewModel.relationshipCombox(it.getString("gender", ""))
            }
        }
        // The submit button's enabled state is tied to the name and code fields.
        requireView().findViewById<Button>(R.id.btn_submit)
            .setIsEnabled(arrayListOf(et_student_name, et_student_code))

        et_student_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only an exact length of 16 starts a lookup, so typing a 17th character does not,
                // while deleting back to 16 does again.
                if (et_student_code.text.length == 16) {
                    student.code = et_student_code.text.toString()
                    mViewModel.getRegistrationInfo(et_student_code.text.toString())
                }
            }
        })
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()

        // pvRelationOptions is assigned only after relationship data arrives. Tapping
        // cl_relationship before that does nothing.
        mViewModel.relationshipComboxData.observe(this, Observer<List<KeyValueBean>> {
            mRelationshipOption = it
            // A new picker is built each time the list is emitted, and it reads the current
            // mRelationshipOption. Picking row 2 shows that entry's label and stores its value as
            // relationshipId.
            pvRelationOptions = OptionsPickerBuilder(context) { _, options1, _, _ ->
                nativeSelectOption = options1
                tv_relationshipName.text = mRelationshipOption[nativeSelectOption].label
                student.relationshipId = mRelationshipOption[nativeSelectOption].value

                false
            }.setTitleText(getString(R.string.title_relationship_select))
                .setSelectOptions(nativeSelectOption).build()

            pvRelationOptions.setPicker(mRelationshipOption)
        })


        mViewModel.registrationInfoData.observe(this) {
            // Fills both the visible school and class fields and the ids that are sent on submit.
            et_student_school.text = it.schoolName
            et_student_class.text = it.className
            student.classId = it.classId
            student.schoolId = it.schoolId
            // May later be replaced on submit by whatever is typed in et_student_id_studentid.
            student.studentNo = it.studentNo
        }

        mViewModel.addOrUpdataData.observe(this) {
            val bundle = Bundle().apply {
                putInt("pageType", pageType)
                putString("gender", gender)
            }

            // The consent box is cleared after each save, so another submission needs consent
            // again.
            agreeCb.isChecked=false
            if (pageType == 1) {
                nav().navigateAnim(
                    R.id.action_addFragment2_to_listFragment3,
                    bundle,
                    R.id.loginTouristsFragment
                )
            } else {
                nav().navigateAnim(
                    R.id.action_addFragment2_to_listFragment3,
                    bundle,
                    R.id.homeFragment
                )
            }
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        // Errors from any other request code get no handling here.
        if (loadStatus.requestCode == NetUrl.REGISTRATION_INFO) {
            // The school and class are cleared on screen and in student, so no earlier lookup's
            // school and class are sent. student keeps any studentNo that lookup set.
            et_student_school.text = ""
            et_student_class.text = ""
            student.classId = ""
            student.schoolId = ""
        } else if (loadStatus.requestCode == NetUrl.ADD_OR_UPDATA_STUDENT) {
            // Shows the server's message for a failed save, and the form stays as it is so the
            // user can correct it.
            showDialogMessage(
                loadStatus.errorMessage,
                "温馨提示",
                positiveAction = {}
            )
        }


    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(cl_sex, iv_scan, cl_relationship, btn_submit) {
            when (it.id) {
                R.id.cl_sex -> {
                    showSexPickerView()
                }
                R.id.cl_relationship -> {
                    if (::pvRelationOptions.isInitialized) pvRelationOptions.show()
                }
                R.id.iv_scan -> {
                    // Scanning starts at once when camera permission is already held. Otherwise a
                    // snackbar explains the need while the permission is requested.
                    if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                        startScan()
                    } else {
                        SnackBarUtil.show(
                            mActivity,
                            requireView().findViewById<AppCompatImageView>(R.id.iv_scan),
                            "相机权限说明",
                            "使用相机功能是为了二维码的扫描",
                        )

                        PermissionUtils.permission(Manifest.permission.CAMERA)
                            .callback(object :
                                PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    SnackBarUtil.dismiss()
                                    startScan()
                                }

                                override fun onDenied() {
                                    // After a denial, a dialog offers to open this app's system
                                    // settings page, built from the package name.
                                    SnackBarUtil.dismiss()
                                    //引导用户到设置中去进行设置
                                    this@AddFragment.showDialogMessage(
                                        "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                        "提示",
                                        positiveAction = {
                                            val intent =
                                                Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data =
                                                Uri.parse("package:${lifecycleActivity?.packageName}")
                                            startActivity(intent)
                                        })
                                }
                            })
                            .request()
                    }
                }
                R.id.btn_submit -> {
                    // Fields are copied into student before validation, so a rejected submit still
                    // leaves them stored.
                    student.name = et_student_name.text.toString()
                    student.icNo = et_student_card.text.toString()
                    student.idCard = et_student_id_card.text.toString()
                    student.studentNo = et_student_id_studentid.text.toString()

                    // Checks run in order and only the first failure is shown. For example, the
                    // name "王" passes the emoji check but has length 1 < 2, so that toast appears
                    // and nothing is sent.
                    when {
                        StringUtil.containsEmoji(et_student_name.text.toString()) -> {
                            toast("学生姓名不能包含特殊符号")
                        }
                        et_student_name.text.toString().length < 2 -> {
                            toast("学生姓名不能少于一个字")
                        }
                        et_student_sex.text.isEmpty() -> {
                            toast("请选择性别")
                        }
                        tv_relationshipName.text.isEmpty() -> {
                            toast("请选择亲友关系")
                        }
                        !agreeCb.isChecked -> {
                            toast("请先同意授权学生姓名和就读学校信息")
                        }
                        else -> {
                            mViewModel.addOrUpdataStudent(student)
                        }
                    }
                }

            }
        }
    }

    // Matched in onActivityResult to pick out results from the scanner.
    private val REQUEST_CODE = 1000

    fun startScan() {
        // Started from this fragment, so the scan result comes back to this fragment's
        // onActivityResult.
        CustomCaptureActivity.start(this, REQUEST_CODE, R.style.XQRCodeTheme_Custom)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）

            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val bundle = data.extras
                    if (bundle != null) {
                        // Only a successful scan fills the code and starts the lookup. A failed
                        // scan shows a toast, and any other result type is ignored.
                        if (bundle.getInt(XQRCode.RESULT_TYPE) == XQRCode.RESULT_SUCCESS) {
                            val result = bundle.getString(XQRCode.RESULT_DATA)
                            et_student_code.setText(result)
                            student.code = result.toString()
                            // Assumes that a successful scan always carries RESULT_DATA.
                            mViewModel.getRegistrationInfo(result!!)
                        } else if (bundle.getInt(XQRCode.RESULT_TYPE) == XQRCode.RESULT_FAILED) {
                            toast("解析二维码失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * 选择性别
     */
    private fun showSexPickerView() {
        // A new picker is built on every tap. Row 0 is "男" and row 1 is "女", and the row index
        // itself is stored as student.gender.
        OptionsPickerBuilder(context) { _, options1, _, _ ->
            //返回的分别是三个级别的选中位置

            val tx = mSexOption[options1]
            et_student_sex.text = tx
            student.gender = options1

            false
        }
            .setTitleText(getString(R.string.title_sex_select))
            .setSelectOptions(student.gender!!)
            .build<Any>().apply {
                setPicker(mSexOption.toArray())
                show()
            }
    }


    override fun initImmersionBar() {
        super.initImmersionBar()
        //Toolbar
        customToolbar.initBack(
            "添加学生"
        )
        // Gives the toolbar white colours with a black back icon and dark title text to match the
        // dark status-bar font set below.
        customToolbar.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black),
            getColorExt(R.color.colorBlack333),
        )

        // Keeps the system bars visible and uses dark status-bar icons, with customToolbar
        // registered as the title bar.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar).init()
    }

}
