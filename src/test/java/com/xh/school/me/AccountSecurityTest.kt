/*
 * Tests the account-and-security screens reached from the me tab, each test with a new parent
 * account from parent(): changing the login password, adding, viewing and editing real-name
 * certification, a refused certification, and cancelling the account. openSecurity waits until the
 * me tab shows a named user and the security screen has filled its status rows before any test
 * acts. Outcomes are checked on screen and against the server through call() and token().
 */
package com.xh.school.me

import com.xh.school.modle_home.R as M
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.xh.library.common.ext.nav
import com.xh.school.modle_home.ui.fragment.login.LoginFragment
import com.xh.school.modle_home.ui.fragment.me.MeAccountSecurityFragment
import com.xh.school.modle_home.ui.fragment.me.MeSettingPasswordFragment
import com.xh.school.modle_home.ui.fragment.me.cancel.CancelOutFragment
import com.xh.school.modle_home.ui.fragment.me.certification.AddFragment
import com.xh.school.modle_home.ui.fragment.me.certification.InfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Issue 10, job 3: account and security from the "me" tab: status rows, login password, real name, cancelling the account. */
class AccountSecurityTest : MeFlow() {

    /**
     * Waits for the face text to leave the visitor label and for the pay-password row to show its
     * unset text, so the rows are filled before use.
     */
    private fun openSecurity(mobile: String): MeAccountSecurityFragment {
        val me = me(mobile).requireView()
        waitUntil { text(M.id.faceTv, me) != "游客" }
        click("账号与安全", me)
        return waitFor<MeAccountSecurityFragment>().also { waitUntil { text(M.id.tv_pay_password) == "未设置" } }
    }

    /**
     * Only VISIBLE counts; GONE and INVISIBLE both read as not shown.
     */
    private fun shown(id: Int) = screen().findViewById<View>(id).visibility == View.VISIBLE

    /** The result screen shows its outcome a second after the wallet state arrives. */
    private fun result() {
        waitFor<InfoFragment>()
        waitUntil { shown(M.id.imageView16) }
        // The image is waited for first, and the one-second idle counts from then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun submit(message: String) {
        // Taps submit and expects the given toast, one validation step of the form at a time.
        click(M.id.btn_submit)
        toast(message)
    }

    @Test
    fun loginPasswordChecksThenBackToLogin() {
        val m = parent()
        val security = openSecurity(m)
        assertTrue(shown(M.id.tv_certification_no) && !shown(M.id.tv_certification_status))

        security.nav().navigate(M.id.meSettingPasswordFragment, bundleOf("type" to 1))
        waitFor<MeSettingPasswordFragment>()
        view("设置支付密码")
        click("完成")
        toast("新密码不能为空")
        main.onBackPressed()
        waitFor<MeAccountSecurityFragment>()
        click(M.id.click_update_login_password)
        waitFor<MeSettingPasswordFragment>()
        view("修改登录密码")
        // Each round taps done, expects the message for the current state, then types the next
        // value: round two sees an original password but no new one and types b1234, five
        // characters, which round three refuses as too short.
        for ((hint, value, message) in listOf(Triple("请输入原密码", PASSWORD, "原密码不能为空"), Triple("请输入新密码(不少于6位)", "b1234", "新密码不能为空"),
            Triple("请输入新密码(不少于6位)", "b12345", "新密码不能少于6位数"), Triple("请再次输入新密码", "b12346", "确认密码不能为空"),
            Triple("请再次输入新密码", "b12345", "新密码与确认密码不一致"))) {
            click("完成")
            toast(message)
            type(hint, value)
        }
        click("完成")
        waitFor<LoginFragment>()
        // A token is asked for with the new password b12345.
        token(m, password = "b12345")
    }

    @Test
    fun realNameAddedViewedAndEdited() {
        val m = parent()
        openSecurity(m)
        click(M.id.click_certification_status)
        waitFor<AddFragment>()
        submit("请输入真实姓名")
        type(M.id.et_name, "王小红")
        submit("请输入身份证号")
        // Ten digits, too short for an ID number; the 18-digit one that follows is accepted.
        type(M.id.editTextText2, "1101011990")
        submit("请输入正确的身份证号")
        type(M.id.editTextText2, "110101199003071224")
        submit("请输入手机号码")
        type(M.id.editTextText3, "1380000")
        submit("请输入正确的手机号码")
        type(M.id.editTextText3, m)
        submit("请拍摄身份证头像面")
        click(M.id.iv_id_card1)
        pick(image("front"))
        submit("请拍摄身份证国徽面")
        click(M.id.iv_id_card2)
        // The back image gets a different colour from the front.
        pick(image("back", 0xFFCC3333.toInt()))
        click(M.id.btn_submit)

        result()
        // The name is masked after its first character and the card number to its first four and
        // last four digits.
        waitUntil { text(M.id.textView42) == "认证通过" && text(M.id.tv_name) == "王**" }
        assertEquals("1101**********1224", text(M.id.tv_card))
        val auth = call("GET", "userinfo/real/auth", token = token(m)).asJsonObject
        // Both images reached the server: the stored links point at the image host and the back
        // one keeps its file name.
        assertTrue(auth["imageCoin"].asString.startsWith("https://img.campus.example/") && auth["imageFlip"].asString.endsWith("back.png"))

        main.onBackPressed()
        waitFor<MeAccountSecurityFragment>()
        waitUntil { shown(M.id.tv_certification_status) }
        click(M.id.click_certification_status)
        waitFor<InfoFragment>()
        waitUntil { text(M.id.tv_name) == "王**" }
        click("编辑")
        waitFor<AddFragment>()
        // The edit form comes back filled with the stored name and phone.
        waitUntil { text(M.id.et_name) == "王小红" && text(M.id.editTextText3) == m }
        type(M.id.et_name, "王晓红")
        click(M.id.btn_submit)
        waitFor<InfoFragment>()
        // The stored unmasked name is polled until it holds the edit.
        waitUntil { call("GET", "userinfo/real/auth", token = token(m)).asJsonObject["noDesRealName"].asString == "王晓红" }
    }

    @Test
    fun realNameRefusedShowsFailureScreen() {
        openSecurity(parent())
        click(M.id.click_certification_status)
        waitFor<AddFragment>()
        type(M.id.et_name, "王小红")
        type(M.id.editTextText2, "11010119900307122A")
        type(M.id.editTextText3, "13800000000")
        click(M.id.iv_id_card1)
        pick(image("front"))
        click(M.id.iv_id_card2)
        pick(image("back"))
        click(M.id.btn_submit)
        result()
        waitUntil { text(M.id.textView42) == "认证失败" }
        assertEquals("请输入正确的身份证号", text(M.id.tv_error))
        click(M.id.btn_submit)
        waitFor<AddFragment>()
    }

    @Test
    fun cancelAccountChecksCodeThenBackToLogin() {
        val m = parent()
        openSecurity(m)
        click(M.id.btn_submit)
        waitFor<CancelOutFragment>()
        for ((value, message) in listOf("" to "请输入手机号", "1380000" to "请输入正确的手机号", "13000000000" to "请输入该账号的手机号!")) {
            type(M.id.et_phone, value)
            click(M.id.tv_code)
            toast(message)
        }
        type(M.id.et_phone, m)
        click(M.id.btn_finish)
        toast("请输入验证码")
        click(M.id.tv_code)
        waitUntil { server.smsCode(m) != null && text(M.id.tv_code).endsWith("秒后重新发送") }
        click(M.id.tv_code)
        toast("请稍后发送")
        type(M.id.et_code, server.smsCode(m)!!)
        click(M.id.btn_finish)
        waitFor<LoginFragment>()
        // Getting a token for the cancelled account must fail.
        assertTrue(runCatching { token(m) }.isFailure)
    }
}
