/*
 * Runs a screen for binding a bank card: the user enters a card number and phone, requests an SMS
 * code, accepts two agreements and submits all of it to MoneyViewModel. Clicks on the send button,
 * the submit button and the two agreement check boxes go through one no-repeat handler. The send
 * button asks the view model for a code, and the view model's LiveData answers start a 60-second
 * resend countdown or, after submission, close the screen. Each check box can only be ticked
 * through a shared dialog, which shows agreement text read from assets and enables its agree
 * button after a 10-second countdown.
 */
package com.xh.school.modle_home.ui.fragment.me.money

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.net.api.NetUrl
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.MoneyViewModel

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

/**
 * The fields below are shared between the click handler, the agreement dialog's listeners and the
 * two countdown timers, so each flag is set in one place and cleared in another.
 */
class AddBankCardFragment : BaseVmFragment<MoneyViewModel>() {

    /**
     * Resend countdown length in seconds; sendCodeSuccess multiplies it by 1000 for the timer.
     */
    private val countTime = 60L
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from the moment a code request is sent until the resend countdown finishes or a
     * sign-bind request fails.
     */
    private var isSend = false
    private var dialogView: View? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var scrollView: ScrollView? = null
    private var tvSure: Button? = null
    /**
     * Set only by the dialog's agree button; the next click on the matching check box clears it
     * instead of reopening the dialog.
     */
    private var isReadAgreeCard = false
    private var isReadAgreePay = false

    private var dialog: Dialog? = null
    /**
     * Tells the shared dialog's agree button which check box and flag to set, since one dialog
     * serves both agreements.
     */
    private var dialogIsCard = true // 是否是银行卡协议提示
    private var agreeCountDownTimer: CountDownTimer? = null
    /**
     * Becomes true when the 10-second agreement countdown finishes; until then the agree button
     * click is ignored.
     */
    private var isCountEnd = false  // 是否计时结束

    override fun getLayoutId(): Int {
        return R.layout.fragment_me_money_add_bank_card
    }

    /**
     * The agreement dialog is inflated and built once here; showAgreeDialog only changes its text
     * and reshows it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_xieyi_pay, null)
        tvTitle = dialogView?.findViewById<View>(R.id.tv_title) as TextView
        tvContent = dialogView?.findViewById<View>(R.id.tv_content) as TextView
        tvSure = dialogView?.findViewById<View>(R.id.tv_sure) as Button
        scrollView = dialogView?.findViewById<View>(R.id.scrollView) as ScrollView
        dialog =
            AlertDialog.Builder(context, R.style.MyDialogTheme).setView(dialogView)
                .create()

        // 银行卡协议
        val ssb = SpannableStringBuilder()
        ssb.append("请先阅读并同意签署《用户绑卡协议》")
        //设置银行卡协议文字可点击
        val text = ssb as CharSequence
        // The prefix 请先阅读并同意签署 has 9 characters, so startIndex is 9.
        val startIndex = text.indexOf("《")
        // The bracketed title 《用户绑卡协议》 is 8 characters, so the span covers indices 9 to 17. The
        // second text below has the same prefix and an 8-character title, which lets it reuse both
        // indices.
        val endIndex = startIndex + 8
        // The span only restyles the title; its onClick does nothing, so the check box click
        // handler decides what happens.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = Unit
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //设置文字颜色
                ds.color = ContextCompat.getColor(mActivity, R.color.my_orange)
                //去掉下划线
                ds.isUnderlineText = false
                //背景
                ds.bgColor = ContextCompat.getColor(mActivity, R.color.bg_f8)
            }
        }, startIndex, endIndex, 0)
        requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_card)
            .setText(ssb, TextView.BufferType.SPANNABLE)

        // 免密支付协议
        ssb.clear()
        ssb.append("请先阅读并同意签署《免密支付协议》")
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = Unit
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                //设置文字颜色
                ds.color = ContextCompat.getColor(mActivity, R.color.my_orange)
                //去掉下划线
                ds.isUnderlineText = false
                //背景
                ds.bgColor = ContextCompat.getColor(mActivity, R.color.bg_f8)
            }
        }, startIndex, endIndex, 0)
        requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_card).movementMethod =
            LinkMovementMethod.getInstance()
        // text is the same object as ssb, so this check box receives the refilled pay-agreement
        // wording.
        requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_pay)
            .setText(text, TextView.BufferType.SPANNABLE)

        // Accepting only counts after the countdown has ended; it then ticks the check box that
        // opened the dialog and marks that agreement as read.
        tvSure?.setOnClickListener {
            if (!isCountEnd) {
                return@setOnClickListener
            }
            if (dialogIsCard) {
                requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_card).isChecked =
                    true
                isReadAgreeCard = true
            } else {
                requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).isChecked =
                    true
                isReadAgreePay = true
            }
            dialog?.dismiss()
        }
        (dialogView?.findViewById<View>(R.id.tv_cancle) as Button).setOnClickListener {
            // Cancelling leaves both check boxes unticked, because the box click handler already
            // unchecked them before the dialog opened.
            isCountEnd = false
            dialog?.dismiss()
        }
        // Any dismissal calls the finish handler directly, which puts isCountEnd and the button
        // into their finished state, and scrolls the text back to the top for the next opening.
        dialog?.setOnDismissListener {
            agreeCountDownTimer?.onFinish()
            scrollView?.smoothScrollTo(0, 0)
        }
    }

    /**
     * One timer instance is created lazily and restarted with start() on each successful code
     * send. Each tick shows the whole seconds left, so 45,300 ms remaining is shown as 45.
     */
    private fun sendCodeSuccess() {
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(1000 * countTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    requireView().findViewById<TextView>(R.id.tv_send).text =
                        String.format("%d秒后重新发送", (millisUntilFinished / 1000).toInt())
                }

                override fun onFinish() {
                    requireView().findViewById<TextView>(R.id.tv_send).text = "点击发送"
                    isSend = false
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Both observers use the fragment as their lifecycle owner. A new value in signBindCode starts
     * the resend countdown, and a new value in signBindInfo reports success and leaves this
     * screen.
     */
    override fun onRequestSuccess() {
        // 回调监听
        mViewModel.signBindCode.observe(this, Observer {
            sendCodeSuccess()
        })

        mViewModel.signBindInfo.observe(this, Observer {
            "签约成功".toast()
            nav().navigateUp()
        })
        super.onRequestSuccess()
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        // Only a failed request whose code is NetUrl.SIGN_BIND re-enables the send button's
        // request.
        if (loadStatus.requestCode == NetUrl.SIGN_BIND) isSend = false
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById<TextView>(R.id.tv_send),
            requireView().findViewById<Button>(R.id.btn_submit),
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_card),
            requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_pay)
        ) { clickedView ->
            when (clickedView.id) {
                R.id.tv_send -> {
                    // The card and phone fields must both be non-empty before a code is requested.
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_card).text)) {
                        "银行卡号不能为空!".toast()
                        return@setOnclickNoRepeat
                    }
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_phone).text)) {
                        "手机号不能为空!".toast()
                        return@setOnclickNoRepeat
                    }
                    // isSend blocks repeated code requests. The resend countdown's onFinish clears
                    // it, or a failed request.
                    if (!isSend) {
                        isSend = true
                        mViewModel.getSignBindCode(
                            requireView().findViewById<EditText>(R.id.et_card).text.toString(),
                            requireView().findViewById<EditText>(R.id.et_phone).text.toString(),
                            1
                        )
                    }
                }
                // Submission requires card, phone, code and both agreement boxes ticked, and it
                // checks them in that order, so the first missing item is the one reported.
                R.id.btn_submit -> {
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_card).text)) {
                        "银行卡号不能为空!".toast()
                        return@setOnclickNoRepeat
                    }
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_phone).text)) {
                        "手机号不能为空!".toast()
                        return@setOnclickNoRepeat
                    }
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_code).text)) {
                        "验证码不能为空!".toast()
                        return@setOnclickNoRepeat
                    }
                    if (!requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_card).isChecked) {
                        "请先阅读并同意签署协议!".toast()
                        return@setOnclickNoRepeat
                    }
                    if (!requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).isChecked) {
                        "请先阅读并同意签署协议!".toast()
                        return@setOnclickNoRepeat
                    }

                    mViewModel.getSignBind(
                        requireView().findViewById<EditText>(R.id.et_card).text.toString(),
                        requireView().findViewById<EditText>(R.id.et_phone).text.toString(),
                        requireView().findViewById<EditText>(R.id.et_code).text.toString(),
                        6
                    )
                }
                R.id.cb_agree_card -> {
                    // The box has already toggled itself by the time this runs, so it is forced
                    // back to unchecked. Only the dialog's agree button can tick it.
                    requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_card).isChecked =
                        false
                    // A box that was ticked through the dialog is simply unticked here. Otherwise
                    // the card agreement text is loaded and the dialog opens.
                    if (isReadAgreeCard) {
                        isReadAgreeCard = false
                    } else {
                        tvTitle?.text = "用户绑卡协议"
                        tvContent?.text = initAssets("yhbkxy.txt")
                        dialogIsCard = true
                        showAgreeDialog()
                    }
                }
                R.id.cb_agree_pay -> {
                    // Handled the same way as the card agreement box, but with the pay agreement
                    // file, and with dialogIsCard set to false.
                    requireView().findViewById<AppCompatCheckBox>(R.id.cb_agree_pay).isChecked =
                        false
                    if (isReadAgreePay) {
                        isReadAgreePay = false
                    } else {
                        tvTitle?.text = "免密支付协议"
                        tvContent?.text = initAssets("mmzfxy.txt")
                        dialogIsCard = false
                        showAgreeDialog()
                    }
                }
            }
        }
    }

    /**
     * The dialog is shown before its window attributes are changed. The window is sized to 80% by
     * 70% of the display, so a 1080×2340 display gives 864×1638.
     */
    private fun showAgreeDialog() {
        dialog?.show()
        val defaultDisplay = mActivity.windowManager.defaultDisplay
        val window = dialog?.window
        val lp = window!!.attributes
        // 设置宽高为屏幕宽高的80%和70%
        if (lp != null) {
            lp.width = (defaultDisplay.width * 0.8).toInt()
        }
        if (lp != null) {
            lp.height = (defaultDisplay.height * 0.7).toInt()
        }
        dialog?.window!!.attributes = lp
        dialog?.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // The grey background and the cleared flag keep the agree button inactive until the
        // countdown's onFinish makes it orange and clickable.
        tvSure?.setBackgroundResource(R.drawable.selector_btn_hui1)
        isCountEnd = false
        if (agreeCountDownTimer == null) {
            // Created once and restarted on every opening. Ticks show 同意(Ns) for roughly 10
            // seconds before onFinish.
            agreeCountDownTimer = object : CountDownTimer(10000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tvSure?.text =
                        String.format(
                            "同意(%ds)",
                            (millisUntilFinished / 1000).toInt()
                        )
                }

                override fun onFinish() {
                    isCountEnd = true
                    tvSure?.text = "同意"
                    tvSure?.setBackgroundResource(R.drawable.selector_btn_orange)
                }
            }
        }
        agreeCountDownTimer?.start()
    }

    /**
     * The custom toolbar is registered as the title bar so that ImmersionBar pads it below the
     * status bar, which uses dark icons.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar)
            .initBack("银行卡")

        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the resend countdown so that its onTick, which calls requireView, does not keep
        // firing after destruction.
        countDownTimer?.cancel()
    }

    // 读取assets中的协议文本
    private fun initAssets(fileName: String?): String {
        // Opens the named asset, closes it through use, and returns its text, or an empty string
        // if opening or reading throws IOException.
        var content: String?
        try {
            val stream = mActivity.assets.open(fileName!!)

            content = stream.use { readStreamText(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            content = ""
        }

        return content!!
    }

    /**
     * Reads the stream as UTF-8, line by line, and ends every line with "\n", so "a\r\nb" becomes
     * "a\nb\n". A read error stops the loop and keeps the text read so far.
     */
    fun readStreamText(inputStream: InputStream?): String {
        var isr: InputStreamReader? = null
        try {
            isr = InputStreamReader(inputStream, "UTF-8")
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }

        val br = BufferedReader(isr)
        var line: String?
        val sb = StringBuffer("")
        try {
            // readLine returns null at end of stream, which ends the loop.
            while (true) {
                line = br.readLine()
                if (null == line)
                    break
                sb.append(line).append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }


}
