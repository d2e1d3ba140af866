/*
 * Handles the first registration step: phone number plus SMS code. Data binding hands the view
 * model and a click proxy to the layout, and the proxy's methods validate input before calling the
 * view model. A successful send (codeData) starts a 60-second countdown that drives codeText and
 * isSend. A successful verification (codeVerificaData) navigates to the password-setting screen
 * with the userName and type "1". The agreement links set mark before loading text, so the
 * protocol observer knows which title to show.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setIsEnabled
import com.xh.library.common.ext.toast
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.FileUtils
import com.xh.library.common.util.XLog
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentRegisterBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel

/**
 * @Introduce :注册
 */
class RegisterFragment : BaseDbFragment<LoginRegisterViewModel, FragmentRegisterBinding>() {


    /**
     * Created on the first successful send and reused afterwards; cancelled and cleared in
     * onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * In seconds; it is multiplied by 1000 to give the timer's milliseconds.
     */
    private val countTime = 60L

    override fun initView(savedInstanceState: Bundle?) {

        mDataBind.viewModel = mViewModel
        mDataBind.click = LoginClickProxy()
        val loginBtn = requireView().findViewById<Button>(R.id.btn_next)
        val inputAccount = requireView().findViewById<AppCompatEditText>(R.id.input_phone)
        val inputPwd = requireView().findViewById<AppCompatEditText>(R.id.input_code)
        loginBtn.setIsEnabled(arrayListOf(inputAccount,inputPwd))

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)?.run {
            hideBar(BarHide.FLAG_SHOW_BAR)
            statusBarDarkFont(true)
            init()
        }
    }

    override fun showToolBar(): Boolean = false

    /**
     * Observers react to view-model results. Each emission triggers its step, so these must be
     * registered before any request completes.
     */
    override fun onRequestSuccess() {
        mViewModel.codeData.observe(this) {
            sendCodeSuccess()
        }
        mViewModel.codeVerificaData.observe(this){
            //短信验证码正确 下一步，去设置密码页面
            val userName = mViewModel.userName
            val bundle = Bundle()
            bundle.putString("userName",userName.get())
            bundle.putString("type","1") //注册
            nav().navigateAnim(R.id.action_registerFragment_to_settingPwdFragment,bundle,R.id.loginFragment)
        }
        mViewModel.getProtocolData.observe(this) {
            //显示协议Dialog
            if (mark){
                FileUtils.showAgreement(mActivity, "用户协议", it.content)
            }else{
                FileUtils.showAgreement(mActivity, "用户信息隐私协议", it.content)
            }
        }
    }

    private fun sendCodeSuccess() {
        // 发送验证码成功
        mViewModel.isSend.set(true)
        if (countDownTimer == null) {

            // 60 × 1000 = 60000 ms total with 1000 ms ticks. Integer division truncates, so 59400
            // ms remaining displays as 59.
            countDownTimer = object : CountDownTimer(countTime * 1000, 1000L) {
                override fun onTick(millisUntilFinished: Long) {

                    mViewModel.codeText
                        .set(String.format("%d秒后重新发送", (millisUntilFinished / 1000).toInt()))

                }

                // Restores the label and clears isSend, ending the countdown state.
                override fun onFinish() {
                    XLog.d("发送验证码")
                    mViewModel.codeText.set("发送验证码")
                    mViewModel.isSend.set(false)
                }

            }

        }
        // start() runs on every successful send, so a repeated success restarts the same timer
        // from 60 seconds.
        countDownTimer?.start()
    }


    private var mark:Boolean = true

    /**
     * Cancelling stops tick and finish callbacks from writing to the view model after the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

     inner class LoginClickProxy {
        fun back() {
            nav().navigateUp()
        }

        fun next() {

            // Checks run in order (empty phone, length exactly 11, empty code, unchecked agreement
            // box), and only the first failure is toasted. verificaSMS is called only when all of
            // them pass.
            if (mViewModel.userName.get().isEmpty()) {
                toast("手机号不能为空")
            } else if (mViewModel.userName.get().length != 11) {
                toast("请输入正确的手机号")
            } else if (mViewModel.code.get().isEmpty()) {
                toast("验证码不能为空")
            } else if (!requireView().findViewById<AppCompatCheckBox>(R.id.agreeCb).isChecked){
                toast("请先勾选协议")
            }
            else{
                mViewModel.verificaSMS()
            }


        }

        fun toLogin() {
            // 返回登录页面
            nav().navigateUp()
        }

        fun sendCode() {
            // 发送验证码
            if (mViewModel.userName.get().isEmpty()) {
                toast("手机号不能为空")
            } else if (!RegexUtils.isMobileSimple(mViewModel.userName.get())) {
                toast("请输入正确的手机号")
            } else {
                mViewModel.sendSMS()
            }
        }

        fun userAgreement(){
            //显示用户协议Dialog
            mark = true
            // The fetched protocol arrives through the getProtocolData observer, which shows it
            // under the user agreement title because mark is true.
            mViewModel.getProtocol("1")

        }
        fun privateAgreement(){
            //显示用户信息隐私协议Dialog
            mark = false
            // The privacy text is read from a bundled asset and shown directly rather than
            // fetched. Confirming stores the agreement flag via CacheUtil.setAgreement(true).
            val initAssets = FileUtils.readAssetText("yszc.txt", lifecycleActivity!!)
            FileUtils.askAgreement(lifecycleActivity!!,initAssets,"用户信息隐私协议",false,onclickCallback = {

            },gotoNextCallback = {
                //确认
                CacheUtil.setAgreement(true)
            },
                onCancelCallback = {

                })
        }
    }

}
