/*
 * Lets the user replace their phone number with an SMS code, then logs them out. Tapping tv_code
 * checks the number and asks the view model to send a code. When codeData emits, a 60-second
 * countdown runs on the button label, and isSend blocks resending until it ends or the send
 * request fails. btn_finish submits the code and new number. When updateMobileData emits, the
 * saved password is cleared and the app opens the login screen. The observers are registered in
 * onRequestSuccess, and onDestroyView cancels the timer.
 */
package com.xh.school.modle_home.ui.fragment.me.info

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.getAppViewModel
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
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
import kotlinx.android.synthetic.main.fragment_main_me_update_phone_page.*

class UpdatePhonePageFragment : BaseVmFragment<MeMainViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_me_update_phone_page
    }

    var mobile:String = ""

    override fun initView(savedInstanceState: Bundle?) {
        // If an arguments bundle exists, it must contain "mobile", or the !! throws.
        arguments?.let { mobile = it.getString("mobile")!! }
    }


    override fun onRequestSuccess() {
        super.onRequestSuccess()
        //倒计时
        mViewModel.codeData.observe(this){
            // The timer is built on the first codeData emission and reused after that, so later
            // resends call start on the same instance.
            if(countDownTimer==null){
                // Runs 60 × 1000 = 60000 ms in total and ticks every 1000 ms.
                countDownTimer = object : CountDownTimer(countTime*1000, 1000) {
                    override fun onTick(l: Long) {
                        // Integer division drops the fraction of a second, so 59400 ms remaining
                        // shows as 59.
                        tv_code.text = String.format("%d秒后重新发送", l / 1000)
                    }
                    override fun onFinish() {
                        tv_code.text = "发送验证码"
                        isSend=false
                    }
                }
            }
            countDownTimer?.start()

        }
        //绑定提交数据
        mViewModel.updateMobileData.observe(this){
            //退出登陆
            CacheUtil.setIsLogin(false)
            // Clears the password in both the cached user and the app-wide userinfo, so no stored
            // password survives the logout.
            val user = CacheUtil.getUser()
            if(user!=null){
                user.pwd=null
                getAppViewModel().userinfo.value?.pwd=null
            }
            // Writes the user back even when it is null.
            CacheUtil.setUser(user)
            // Runs only after the logout state has been saved above.
            nav().navigateAnim(R.id.action_updatePhonePageFragment_to_loginFragment, null, R.id.loginFragment)
        }
    }
    private var countDownTimer: CountDownTimer? = null
    var isSend=false
    private val countTime:Long= 60
    override fun onRequestError(loadStatus: LoadStatusEntity) {
        // Only a failed SMS request clears isSend. Other failed requests leave it as it is.
        if (loadStatus.requestCode == NetUrl.TOOL_SEND_SMS) isSend = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks from writing to tv_code once its view is destroyed.
        if(null != countDownTimer) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(tv_code, btn_finish){
            when(it.id){
                R.id.tv_code->{
                    if(isSend){
                        toast("请稍后发送")
                        return@setOnclickNoRepeat
                    }
                    if(TextUtils.isEmpty(et_phone.text)){
                        toast("请输入手机号")
                        return@setOnclickNoRepeat
                    }else if(et_phone.text?.length!=11){
                        toast("请输入正确的手机号")
                        return@setOnclickNoRepeat
                    }
                    // Set before the request goes out, so repeated taps are refused. It is cleared
                    // when the countdown finishes or the send fails.
                    isSend=true
                    mViewModel.sendSMS(et_phone.text.toString())

                }
                R.id.btn_finish->{
                    if(TextUtils.isEmpty(et_phone.text)){
                        toast("请输入手机号")
                        return@setOnclickNoRepeat
                    }else if(et_phone.text?.length!=11){
                        toast("请输入正确的手机号")
                        return@setOnclickNoRepeat
                    }else if(TextUtils.isEmpty(et_code.text)){
                        toast("请输入验证码")
                        return@setOnclickNoRepeat
                    }
                    // The code is passed first and the phone number second.
                    mViewModel.updateMobile(et_code.text.toString(),et_phone.text.toString())
                }
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("手机号修改")
        customToolbar.setWhiteTheme(getColorExt(R.color.white), getDrawableExt(R.drawable.ic_svg_back_black))
        customToolbar.setCenterTitleColor(getColorExt(R.color.colorGray))
        // Keeps the system bars visible, uses dark status-bar icons to suit the white toolbar, and
        // lets ImmersionBar place customToolbar below the status bar.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true)
            .titleBar(customToolbar).init()
    }
}
