/*
 * Takes a new password twice and, once the checks in submit pass, either registers the account or
 * resets a forgotten password through LoginRegisterViewModel. initView reads the jump, userName
 * and type arguments. Type decides which request submit sends, and jump changes the heading and
 * shows the skip link. onRequestSuccess observes both request results, and either one leads to the
 * same success screen, carrying userName.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setIsEnabled
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentSettingPwdBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel

class SettingPasswordFragment : BaseDbFragment<LoginRegisterViewModel, FragmentSettingPwdBinding>() {

    /**
     * 1: 注册
     * 2：忘记密码
     */
    private var type = "2"

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.viewModel = mViewModel
        mDataBind.click = ClickProxy()
        setIsEnabled(
            requireView().findViewById<Button>(R.id.btn_submit),
            arrayListOf(
                requireView().findViewById<AppCompatEditText>(R.id.input_pwd),
                requireView().findViewById<AppCompatEditText>(R.id.input_new_pwd)
            )
        )
        arguments?.let {
            // Any non-empty jump value shows the skip link and the reminder text.
            if (!it.getString("jump").isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_jump).visible()
                requireView().findViewById<TextView>(R.id.tv_pwd).text = "请务必牢记您的密码"
            }
            mViewModel.userName.set(it.getString("userName"))
            type = it.getString("type", "2")
        }

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .init()
    }

    inner class ClickProxy {

        /**
         * Each switch drives its own flag: isShowPwd for the first field and isShowPwd2 for the
         * confirmation field.
         */
        var onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, p1 ->
            mViewModel.isShowPwd.set(p1)
        }

        var onCheckedChangeListener2 = CompoundButton.OnCheckedChangeListener { _, p1 ->
            mViewModel.isShowPwd2.set(p1)
        }

        fun back() {
            nav(this@SettingPasswordFragment).navigateUp()
        }

        fun submit() {
            // The checks run in order and only the first failure is shown. For example, "abc"
            // stops at the six-character rule, while "abcdef" against "abcdeg" reaches the
            // mismatch toast.
            if (mViewModel.password.get().isEmpty()) {
                toast("请输入登录密码")
            } else if (mViewModel.password.get().length < 6) {
                toast("密码不能少于6位数")
            } else if (mViewModel.password2.get().isEmpty()) {
                toast("请再次输入登录密码")
            } else if (mViewModel.password.get() != mViewModel.password2.get()) {
                toast("两次输入密码不一致")
            } else {
//                密码一致
//                1: 注册
//                2：忘记密码
                if (type == "1") {
                    mViewModel.register()
                } else {
                    mViewModel.authForgetPassword(mViewModel.password.get(), mViewModel.userName.get())
                }
            }
        }

        fun jump() {
            // Skip only shows a toast and does not navigate.
            toast("跳过")
        }

    }


    override fun onRequestSuccess() {

        // Both observers build the same bundle and go to the same destination, so the success
        // screen gets no sign of which request finished.
        mViewModel.authForgetPasswordData.observe(this, Observer {
//            成功
            val bundle = Bundle()
            bundle.putString("userName", mViewModel.userName.get())
            navigateAnim(nav(this),R.id.action_settingPwdFragment_to_operateSuccFragment,bundle,R.id.loginFragment)
//            修改成功
        })
        mViewModel.registerData.observe(this, Observer {
            val bundle = Bundle()
            bundle.putString("userName", mViewModel.userName.get())
            navigateAnim(nav(this),R.id.action_settingPwdFragment_to_operateSuccFragment,bundle,R.id.loginFragment)
        })
    }
}
