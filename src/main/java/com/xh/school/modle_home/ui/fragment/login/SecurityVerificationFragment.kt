/*
 * Shows a masked phone number, runs a 60-second resend countdown and submits the entered SMS code
 * before moving on to the password screen. initView reads the userName argument into the shared
 * LoginRegisterViewModel, masks it into codeMsg and starts the countdown at once. The sendCode and
 * next handlers in ClickProxy call the view model's authPhone and verificaSMS. onRequestSuccess
 * observes authPhoneData to restart the countdown and codeVerificaData to navigate on. The single
 * countDownTimer field serves both start paths and is released in onDestroy.
 */
package com.xh.school.modle_home.ui.fragment.login

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setIsEnabled
import com.xh.library.common.ext.toast
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentSecurityVerificationBinding
import com.xh.school.modle_home.vm.LoginRegisterViewModel

class SecurityVerificationFragment : BaseDbFragment<LoginRegisterViewModel, FragmentSecurityVerificationBinding>() {

    /**
     * Null until the first start. Both initView and the authPhoneData observer use it, and
     * onDestroy clears it.
     */
    private var countDownTimer: CountDownTimer? = null
    private val countTime = 60L

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.viewModel = mViewModel
        mDataBind.click = ClickProxy()

//        设置手机号
        arguments?.let {
            mViewModel.userName.set(it.getString("userName"))
        }
        // This check runs only once, when the view is created, using whatever input_phone holds at
        // that moment.
        if (TextUtils.isEmpty(requireView().findViewById<AppCompatEditText>(R.id.input_phone).text.toString())) {
            requireView().findViewById<Button>(R.id.btn_next).background = resources.getDrawable(R.drawable.edit_shap_10)
            requireView().findViewById<Button>(R.id.btn_next).isEnabled = false
        } else {
            requireView().findViewById<Button>(R.id.btn_next).background =
                resources.getDrawable(R.drawable.selector_btn_orange)
            requireView().findViewById<Button>(R.id.btn_next).isEnabled = true
        }
        // Masking keeps characters 0 to 2 and everything from index 7 onward, so "12345678901"
        // becomes "123****8901". userName must have at least seven characters or substring throws.
        val start = mViewModel.userName.get().substring(0, 3)
        val end = mViewModel.userName.get().substring(7, mViewModel.userName.get().length)
        val center = "****"
        val m: String = start + center + end
        mViewModel.codeMsg.set("将发送验证码到您的" + m)
        setIsEnabled(
            requireView().findViewById<Button>(R.id.btn_next),
            arrayListOf(requireView().findViewById<AppCompatEditText>(R.id.input_phone))
        )
        // isSend stays true while the countdown runs, and onFinish sets it back to false.
        mViewModel.isSend.set(true)
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 59,800 ms left shows as 59.
                    mViewModel.codeText.set(String.format("%d秒后重新发送", (millisUntilFinished / 1000).toInt()))
                }

                override fun onFinish() {
                    mViewModel.codeText.set("发送验证码")
                    mViewModel.isSend.set(false)
                }
            }
        }
        countDownTimer?.start()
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
            nav(this@SecurityVerificationFragment).navigateUp()
        }

        fun next() {
            // An empty code is stopped here with a toast. Otherwise the verification result
            // arrives through codeVerificaData, which onRequestSuccess observes.
            if (mViewModel.code.get().isEmpty()) {
                toast("验证码不能为空")
            } else {
                mViewModel.verificaSMS()
            }
        }

        fun sendCode() {
            mViewModel.authPhone(mViewModel.userName.get())
        }
    }

    override fun onRequestSuccess() {
        // The timer is created only once and reused. Each code sent again restarts it from 60.
        mViewModel.authPhoneData.observe(this, Observer {
            mViewModel.isSend.set(true)
            if (countDownTimer == null) {
                countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        mViewModel.codeText.set(String.format("%d秒后重新发送", (millisUntilFinished / 1000).toInt()))
                    }

                    override fun onFinish() {
                        mViewModel.codeText.set("发送验证码")
                        mViewModel.isSend.set(false)
                    }
                }
            }
            countDownTimer?.start()
        })

        mViewModel.codeVerificaData.observe(this, Observer {
//            验证成功
            var bundle = Bundle()
            bundle.putString("userName", mViewModel.userName.get())
            // Type "2" makes SettingPasswordFragment call authForgetPassword instead of register.
            bundle.putString("type", "2")
            navigateAnim(
                nav(this),
                R.id.action_securityVerificationFragment_to_settingPwdFragment,
                bundle
            )

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to the view model. Setting the field to null
        // lets a later initView build a fresh timer.
        countDownTimer?.cancel()
        countDownTimer = null
    }

}
