/*
 * Collects a phone number, checks it locally and asks LoginRegisterViewModel to authenticate it,
 * then moves on to security verification once authPhoneData emits. The number can arrive prefilled
 * under the "userName" argument, which LoginFragment's jumpForgotPwd supplies. The next screen
 * gets the same number under that key.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setIsEnabled
import com.xh.library.common.ext.toast
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentForgetPasswordBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel

class ForgetPasswordFragment :BaseDbFragment<LoginRegisterViewModel, FragmentForgetPasswordBinding>() {

    inner class ClickProxy{
        fun back() {
            nav().navigateUp()
        }

        /**
         * Checks run in order: an empty field gives one toast, a number rejected by isMobileSimple
         * (for example "138") gives another, and only a passing number reaches authPhone.
         */
        fun next() = if (mViewModel.userName.get().isEmpty()){
                toast("请输入手机号")
            } else if (!RegexUtils.isMobileSimple(mViewModel.userName.get())) {
                toast("请输入正确的手机号")
            } else {
                mViewModel.authPhone(mViewModel.userName.get())
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.viewModel = mViewModel
        mDataBind.click = ClickProxy()

        arguments?.run {
            // getString is null when the key is absent, and "== true" treats null and "" alike, so
            // only a non-empty argument replaces the bound field.
            if (getString("userName")?.isNotEmpty() == true) {
                mViewModel.userName.set(getString("userName"))
            }
        }
        requireView().findViewById<Button>(R.id.btn_next).setIsEnabled(
            arrayListOf(requireView().findViewById<EditText>(R.id.input_phone)))
    }

    override fun onRequestSuccess() {
        // The observer reads userName when authPhoneData emits, so it forwards whatever the field
        // holds at that moment.
        mViewModel.authPhoneData.observe(this) {
            val nowBundle = Bundle()
            nowBundle.putString("userName", mViewModel.userName.get())
            nav().navigateAnim(R.id.action_forgetPwdFragment_to_securityVerificationFragment, nowBundle)
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_SHOW_BAR)
            statusBarDarkFont(true)
            init()
        }
    }
}
