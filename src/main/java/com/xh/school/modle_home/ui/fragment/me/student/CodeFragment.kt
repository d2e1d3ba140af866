/*
 * Gets a verification code for a student, either typed in or decoded from a scanned QR code, and
 * passes it on to BindingSchoolFragment. The studentId, gender and pageType arguments are read
 * once in initView and forwarded unchanged with the code. The scan button opens
 * CustomCaptureActivity for a result tagged with REQUEST_CODE. onActivityResult puts the decoded
 * text into the code field, and the user then presses submit to continue.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.activity.CustomCaptureActivity
import com.xh.school.modle_home.vm.me.StudentViewModel
import com.xuexiang.xqrcode.XQRCode
import kotlinx.android.synthetic.main.fragment_me_student_code.*

class CodeFragment : BaseVmFragment<StudentViewModel>() {
    private var studentId = ""
    private var gender = ""
    private var pageType = 0
    // Tags the scanner launch, so onActivityResult ignores results that arrive under any other
    // request code.
    private val REQUEST_CODE = 1000

    override fun getLayoutId(): Int = R.layout.fragment_me_student_code

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // Missing arguments default to an empty string, or to 0 for pageType.
            studentId = it.getString("studentId", "")
            gender = it.getString("gender", "")
            pageType = it.getInt("pageType", 0)
        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            btn_submit,
            iv_scan
        ) {
            when (it.id) {
                R.id.btn_submit -> {
                    // Only emptiness is checked here; the next screen looks the code up and
                    // navigates up if that lookup fails.
                    if (et_student_code.text.isNullOrEmpty()) {
                        toast("请填写验证码")
                        return@setOnclickNoRepeat
                    }
                    // These keys are exactly the ones BindingSchoolFragment reads, and it requires
                    // studentId, code and gender to be present.
                    var bundle = Bundle().apply {
                        putString("studentId", studentId)
                        putString("code", et_student_code.text.toString())
                        putString("gender", gender)
                        putInt("pageType", pageType)
                    }
                    nav().navigateAnim(
                        R.id.action_codeFragment_to_bindingSchoolFragment,
                        bundle
                    )
                }
                R.id.iv_scan -> {
                    CustomCaptureActivity.start(
                        this,
                        REQUEST_CODE,
                        R.style.XQRCodeTheme_Custom
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled scan or a missing intent leaves the field unchanged.
        if (requestCode == REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK && data != null) {
            data.extras?.let {
                // A success only fills the field without submitting; a failure shows a toast, and
                // any other result type does nothing.
                if (it.getInt(XQRCode.RESULT_TYPE) == XQRCode.RESULT_SUCCESS) {
                    var code = it.getString(XQRCode.RESULT_DATA)
                    et_student_code.setText(code)
                } else if (data.extras!!.getInt(XQRCode.RESULT_TYPE) == XQRCode.RESULT_FAILED) {
                    toast("解析二维码失败")
                }
            }

        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("学生详情")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(customToolbar)
            .init()
    }
}
