/*
 * Lets the user cancel their account after SMS verification against the phone number passed in the
 * "mobile" argument. initView reads that number, and onBindViewClick checks the typed phone and
 * code before calling the view model's authPhone or cancelOut. onRequestSuccess observes
 * authPhoneData to run a 60-second resend countdown on tv_code. It also observes cancelOutData to
 * mark the user logged out, clear the stored password and navigate to the login screen. The isSend
 * flag is shared by the click handler, the countdown and onRequestError, and it blocks repeat
 * sends.
 */
package com.xh.school.modle_home.ui.fragment.me.cancel

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.UserBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.util.CacheUtil
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MeMainViewModel
import kotlinx.android.synthetic.main.fragment_me_cancel_out.*

class CancelOutFragment : BaseVmFragment<MeMainViewModel>() {

    // Created on the first authPhoneData emission and reused after that; onDestroyView cancels it
    // and sets it back to null.
    private var countDownTimer: CountDownTimer? = null
    // In seconds; the timer gets 60 * 1000 = 60000 ms and ticks every 1000 ms.
    private val countTime = 60L
    // The typed number must equal this string exactly before a code can be sent or the account
    // cancelled.
    var mobile:String = ""
    // Set to true as soon as a send is requested, so later taps are refused until it is cleared.
    var isSend:Boolean = false

    override fun getLayoutId() = R.layout.fragment_me_cancel_out

    override fun initView(savedInstanceState: Bundle?) {
        // With arguments that lack "mobile", the !! throws; with no arguments mobile stays "", and
        // no 11-character entry can match it.
        arguments?.let { mobile = it.getString("mobile")!! }
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        //发送验证码
        mViewModel.authPhoneData.observe(this) {
            // A later emission skips creation and calls start() again on the same timer object.
            if (countDownTimer == null) {
                countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, so 59400 ms left shows 59.
                        val txt = String.format("%d秒后重新发送", (millisUntilFinished / 1000).toInt())
                        val tvCode: TextView = requireView().findViewById(R.id.tv_code)
                        tvCode.text = txt
                    }

                    override fun onFinish() {
                        val tvCode: TextView = requireView().findViewById(R.id.tv_code)
                        tvCode.text = "发送验证码"
                        // isSend is cleared here, or when the send fails, so the code button stays
                        // blocked until the countdown finishes.
                        isSend = false
                    }
                }
            }
            countDownTimer?.start()
        }
        //注销账号
        mViewModel.cancelOutData.observe(this) {
            // Order matters: the login flag is turned off and the password is nulled in both the
            // cached user and the shared userinfo before the user is saved; setUser is called even
            // when the cache returned null.
            CacheUtil.setIsLogin(false)
            val user: UserBean? = CacheUtil.getUser()
            if (user != null) {
                user.pwd = null
                appViewModel.userinfo.value?.pwd = null
            }
            CacheUtil.setUser(user)
            // popUpId is loginFragment, so the back stack is unwound to the login screen as it is
            // shown.
            navigateAnim(
                nav(),
                action = R.id.action_cancelOutFragment_to_loginFragment,
                popUpId = R.id.loginFragment
            )
        }
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        // Failures with any other request code leave isSend unchanged.
        if (loadStatus.requestCode == NetUrl.TOOL_FORGET_SEND_SMS) isSend = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer callbacks call requireView(), which throws once the view is gone, so the timer
        // must stop here; nulling it lets a recreated view build a new one.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    override fun onBindViewClick() {
        val tvCode: TextView = requireView().findViewById(R.id.tv_code)
        val btnFinish: Button = requireView().findViewById(R.id.btn_finish)
        setOnclickNoRepeat(tvCode,btnFinish){
            if (it.id == R.id.tv_code) {
                // The checks run in order and the first failing one shows a toast and stops:
                // pending send, empty phone, wrong length, phone differing from mobile.
                if (isSend){
                    toast("请稍后发送")
                    return@setOnclickNoRepeat
                }
                if (TextUtils.isEmpty(et_phone.text)) {
                    toast("请输入手机号")
                    return@setOnclickNoRepeat
                }
                // This counts characters only, so any 11-character text passes this check.
                if (et_phone.text.length != 11) {
                    toast("请输入正确的手机号")
                    return@setOnclickNoRepeat
                }
                if (mobile != et_phone.text.toString()) {
                    toast("请输入该账号的手机号!")
                    return@setOnclickNoRepeat
                }
                // Set before the request goes out, so a second tap made while it is in flight is
                // refused.
                isSend = true
                mViewModel.authPhone(et_phone.text.toString())
            } else if (it.id == R.id.btn_finish) {
                // Finishing repeats the phone checks but ignores isSend; it only needs a non-empty
                // code field, not a code sent in this session.
                if (TextUtils.isEmpty(et_phone.text)) {
                    toast("请输入手机号")
                    return@setOnclickNoRepeat
                }
                if (et_phone.text.length != 11) {
                    toast("请输入正确的手机号")
                    return@setOnclickNoRepeat
                }
                if (mobile != et_phone.text.toString()) {
                    toast("请输入该账号的手机号!")
                    return@setOnclickNoRepeat
                }
                if (TextUtils.isEmpty(et_code.text)) {
                    toast("请输入验证码")
                    return@setOnclickNoRepeat
                }
                mViewModel.cancelOut(et_code.text.toString(), et_phone.text.toString())
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("账号注销")
        ImmersionBar.with(this)
            .apply {
                statusBarDarkFont(true)
                hideBar(BarHide.FLAG_SHOW_BAR)
                titleBar(customToolbar)
            }
            .init()
    }
}
