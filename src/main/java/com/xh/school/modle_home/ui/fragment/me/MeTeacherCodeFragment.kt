/*
 * Shows a teacher's name, school and avatar from the arguments, plus a QR code fetched for the
 * school id through MoneyViewModel. The code is requested once at start, again each time a
 * 60-second countdown ends, and whenever the refresh button is tapped. Each teacherCode value is
 * turned into a QR bitmap. The countdown restarts itself from onFinish, so it loops until
 * onDestroy cancels it.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer

import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.dp2px
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.screenWidth
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.MoneyViewModel
import com.xuexiang.xqrcode.XQRCode
import kotlinx.android.synthetic.main.fragment_me_teacher_code.*

class MeTeacherCodeFragment : BaseVmFragment<MoneyViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_me_teacher_code
    }

    private val countTime = 60L
    var schoolId = ""
    private var countDownTimer: CountDownTimer? = null
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {

            tv_name.text = it.getString("userName")
            tv_school.text = it.getString("schoolName")
            val userHead = it.getString("userHead")
            // toString() turns a missing schoolId into the text "null" rather than an empty
            // string, and that text is what every request then sends.
            schoolId = it.getString("schoolId").toString()
            Glide.with(this).load(userHead).error(com.xh.library.common.R.drawable.bg_head).into(iv_head)

        }
        mViewModel.getTeacherCode(schoolId)

        // 创建一个CountDownTimer对象，传递倒计时的总时长和时间间隔
        countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {

            // 每隔一段时间（即在构造函数中设定的时间间隔）调用该方法，传递剩余时间
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates the remaining time, so 59999 ms shows as 59s.
                tv_time.text = "每分钟自动刷新一次(${millisUntilFinished / 1000}s)"
            }

            // 当倒计时结束时调用该方法
            override fun onFinish() {
                mViewModel.getTeacherCode(schoolId)
                countDownTimer?.start()
            }

        }.also {
            it.start()
        }
    }

    // 将传入的bitmap变成透明的
    fun getTransparentBitmap(sourceImg: Bitmap, alphaPercent: Int): Bitmap {
        val argb = IntArray(sourceImg.width * sourceImg.height)

        sourceImg.getPixels(argb, 0, sourceImg.width, 0, 0, sourceImg.width, sourceImg.height)
        // 透明度(0~100)
        val alpha = alphaPercent * 255 / 100

        // alphaPercent is mapped to 0..255 with integer division; for example, 50 gives 12750/100
        // = 127. Each pixel keeps its RGB bits and gets that alpha in its top byte.
        for (i in argb.indices) {
            argb[i] = alpha shl 24 or (argb[i] and 0x00FFFFFF)
        }

        return Bitmap.createBitmap(argb, sourceImg.width, sourceImg.height, Bitmap.Config.ARGB_8888)
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.teacherCode.observe(this) {
            // Builds a 600x600 QR bitmap with no logo, then sets the view's height to the screen
            // width minus 120 dp.
            iv_code.setImageBitmap(XQRCode.createQRCodeWithLogo(it, 600, 600, null))
            iv_code.layoutParams.height = screenWidth - dp2px(120f)
        }
    }


    override fun onBindViewClick() {
        // A manual refresh fetches a new code but leaves the countdown running from its current
        // point.
        setOnclickNoRepeat(tv_refresh) {
            when (it.id) {
                R.id.tv_refresh -> {
                    mViewModel.getTeacherCode(schoolId)
                }
            }
        }
    }

    // Cancelling here is required because onFinish restarts the timer. Without it, fetches and
    // text updates would go on after the fragment is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        // 取消倒计时
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("付款码")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .titleBar(customToolbar)
            .init()
    }
}
