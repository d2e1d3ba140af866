/*
 * Lets the user enter a phone number and a code for binding, with a local 60-second resend
 * countdown. Tapping send while isSend is true only shows a toast. Otherwise sendCodeSuccess sets
 * isSend and starts the timer, and the timer's onFinish clears isSend again. bind moves to the
 * password screen with a jump flag and does not read the entered code.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setIsEnabled
import com.xh.library.common.ext.toast
import com.xh.library.common.util.XLog
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentLoginWechatBingBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel

class WechatBindPhoneFragment : BaseDbFragment<LoginRegisterViewModel, FragmentLoginWechatBingBinding>() {

    /**
     * Built on the first send and reused, so each later send restarts it from 60 seconds.
     */
    private var countDownTimer: CountDownTimer? = null
    private val countTime = 60L

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.viewModel = mViewModel
        mDataBind.click = ClickProxy()
        setIsEnabled(
            requireView().findViewById<Button>(R.id.btn_bind),
            arrayListOf(
                requireView().findViewById<AppCompatEditText>(R.id.input_phone),
                requireView().findViewById<AppCompatEditText>(R.id.input_code)
            )
        )
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .init()
    }

    inner class ClickProxy {

        fun back() {
            nav(this@WechatBindPhoneFragment).navigateUp()
        }

        fun bind() {
            val bundle = Bundle()
            // SettingPasswordFragment only checks that jump is non-empty. No userName or type is
            // sent with it, so that screen keeps its default type "2".
            bundle.putString("jump", "jump")
            navigateAnim(nav(this@WechatBindPhoneFragment), R.id.action_wechatBindPhoneFragment_to_settingPwdFragment, bundle)
        }

        fun sendCode() {
            // isSend blocks another send until onFinish sets it back to false.
            if (mViewModel.isSend.get()) {
                toast("请等待倒计时结束")
            } else {
                toast("发送成功")
                // No request is sent here. The toast and the countdown are the only effects.
                sendCodeSuccess()
            }
        }
    }

    private fun sendCodeSuccess() {
        mViewModel.isSend.set(true)
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    mViewModel.codeText.set(String.format("%d秒后重新发送", (millisUntilFinished / 1000).toInt()))

                }

                override fun onFinish() {
                    XLog.d("发送验证码")
                    mViewModel.codeText.set("发送验证码")
                    mViewModel.isSend.set(false)
                }
            }
        }
        countDownTimer?.start()
    }

}
