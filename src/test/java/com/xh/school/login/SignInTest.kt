/*
 * Walks the app's start and sign-in paths through the real activities: the privacy agreement, the
 * guide pages, log-in and silent log-in on a later start, registration, password reset and the
 * visitor screen. Activities are built with Robolectric, and the tests that need the login screen
 * reach it through startToLogin and then use FlowTest's helpers, which find views by text or hint.
 * Timed behaviour, such as the sixty-second code countdown, is stepped by idling the main looper
 * for a set duration. CacheUtil carries state between starts: the agreement answer, the
 * first-start flag and the saved user.
 */
package com.xh.school.login

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.xh.library.common.CommonConstant
import com.xh.library.common.bean.UserBean
import com.xh.library.common.util.CacheUtil
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.activity.MainActivity
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.login.ForgetPasswordFragment
import com.xh.school.modle_home.ui.fragment.login.LoginFragment
import com.xh.school.modle_home.ui.fragment.login.LoginTouristsFragment
import com.xh.school.modle_home.ui.fragment.login.OperateSuccFragment
import com.xh.school.modle_home.ui.fragment.login.RegisterFragment
import com.xh.school.modle_home.ui.fragment.login.SecurityVerificationFragment
import com.xh.school.modle_home.ui.fragment.login.SettingPasswordFragment
import com.xh.school.modle_home.ui.fragment.school.SchoolSelectFragent
import com.xh.school.ui.SplashActivity
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Issue 7: the start and sign-in jobs, from SplashActivity on. */
class SignInTest : FlowTest() {


    @Test
    fun agreementDeclinedFinishesAcceptedIsRemembered() {
        // setup() takes the activity through create, start and resume, after which the agreement
        // dialog is waited for.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val declined = alert()
        assertEquals("用户信息隐私协议", declined.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertTrue(declined.findViewById<TextView>(android.R.id.message)!!.text.contains("本应用仅在为您提供校园服务所必需的范围内收集信息"))
        declined.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { first.isFinishing }
        assertEquals("未授权无法访问该应用!", toast())
        assertFalse(CacheUtil.isAgreeAgreement)

        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { CacheUtil.isAgreeAgreement }
        assertFalse(second.isFinishing)
    }

    @Test
    fun returningUserEntersOnlyOnceTheAgreementIsAccepted() {
        CacheUtil.isFirst = false
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val agreement = alert()
        // Idles 100 ms so that any delayed move on would already have finished the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertFalse(splash.isFinishing)
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        splash.findViewById<View>(R.id.welcomeJoin).performClick()
        startMain(splash)
    }

    @Test
    fun guidePagesOnFirstStartThenStraightOn() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val banner = splash.findViewById<BannerViewPager<Int>>(R.id.banner_view)
        val enter = splash.findViewById<View>(R.id.welcomeJoin)
        assertEquals(3, banner.data.size)
        assertEquals(View.GONE, enter.visibility)
        (banner.getChildAt(0) as ViewPager2).setCurrentItem(2, false)
        assertEquals(View.VISIBLE, enter.visibility)
        enter.performClick()
        // The shadow's next started activity shows where the splash sent the user; the splash also
        // finishes itself.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // CacheUtil keeps the state from the first start, so this splash hides the banner.
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(View.GONE, again.findViewById<View>(R.id.banner_view).visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun logInThenSilentLogInOnLaterStart() {
        startToLogin()
        logIn(SEED_USER)
        waitFor<HomeFragment>()
        assertEquals(PASSWORD, CacheUtil.user!!.pwd)
        assertTrue(CommonConstant.TOKEN.isNotEmpty())

        main.finish()
        // The token is emptied by hand so a non-empty token afterwards can only come from the new
        // start.
        CommonConstant.TOKEN = ""
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // main is rebuilt from the intent the splash started, so FlowTest helpers read the new
        // activity.
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        waitFor<HomeFragment>()
        assertTrue(CommonConstant.TOKEN.isNotEmpty())
    }

    @Test
    fun logInChecks() {
        startToLogin()
        click("登录")
        assertEquals("手机号不能为空", toast())
        type("请输入手机号", SEED_USER)
        click("登录")
        assertEquals("密码不能为空", toast())
        type("请输入密码", PASSWORD)
        click("登录")
        val ask = ShadowDialog.getLatestDialog() as MaterialDialog
        ask.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(screen().findViewById<CheckBox>(R.id.agreeCb).isChecked)

        // A seven-digit number is refused before the forgot-password screen opens; a valid one
        // goes on to it.
        type("请输入手机号", "1380000")
        click("忘记密码")
        assertEquals("请输入正确的手机号", toast())
        type("请输入手机号", SEED_USER)
        click("忘记密码")
        waitFor<ForgetPasswordFragment>()
        // On that screen an emptied number is refused at next.
        type("请输入手机号", "")
        click("下一步")
        assertEquals("请输入手机号", toast())
    }

    @Test
    fun loadingShowsAgainAfterTheScreenIsRecreated() {
        startToLogin()
        server.hold("auth/certification/login")
        logIn(SEED_USER)
        // A loading dialog is one that is showing and holds the loading_tips view; other dialogs
        // are ignored.
        fun loading() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(com.xh.library.common.R.id.loading_tips) != null }
        waitUntil { loading() != null }
        val first = loading()
        mainController.recreate()
        main = mainController.get()
        waitFor<LoginFragment>()
        click("登录")
        // !== compares identity, so the dialog from before recreation does not count.
        waitUntil { loading().let { it != null && it !== first } }
    }

    @Test
    fun failedSilentLogInUnticksAgreement() {
        CacheUtil.user = UserBean(mobile = SEED_USER, pwd = "wrong-password")
        val login = startToLogin()
        val agree = login.requireView().findViewById<CheckBox>(R.id.agreeCb)
        waitUntil { !agree.isChecked }
        assertTrue(shown() is LoginFragment)
    }

    @Test
    fun readAgreementsFromLoginAndRegister() {
        startToLogin()
        click("《用户协议》")
        assertTrue(alert().findViewById<TextView>(android.R.id.message)!!.text.contains("本协议是您与本应用之间关于使用本应用服务的约定"))
        // The first dialog is dismissed directly and the second closed by its positive button.
        dialog().dismiss()
        click("《隐私政策》")
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.contains("定位信息仅用于为您推荐附近的学校"))
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        click("注册账号")
        waitFor<RegisterFragment>()
        click("《用户协议》")
        assertEquals("用户协议", alert().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
    }

    @Test
    fun register() {
        startToLogin()
        click("注册账号")
        waitFor<RegisterFragment>()
        val mobile = newMobile()
        type("请输入手机号", mobile)
        click("获取验证码")
        val send = screen().findViewById<TextView>(R.id.tv_send_code)
        waitUntil { send.text == "60秒后重新发送" }
        // Idling exactly 60 seconds brings the button back from the countdown text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("发送验证码", send.text)
        // The code typed is the one the server holds for this number.
        type("请输入验证码", server.smsCode(mobile))
        screen().findViewById<CheckBox>(R.id.agreeCb).performClick()
        click("下一步")
        waitFor<SettingPasswordFragment>()

        click("提交")
        assertEquals("请输入登录密码", toast())
        // Five characters, one short of the six-character minimum.
        type("请输入登录密码", "a1234")
        click("提交")
        assertEquals("密码不能少于6位数", toast())
        type("请输入登录密码", "b123456")
        click("提交")
        assertEquals("请再次输入登录密码", toast())
        // One character more, so the two entries differ.
        type("请再次输入登录密码", "b1234567")
        click("提交")
        assertEquals("两次输入密码不一致", toast())
        type("请再次输入登录密码", "b123456")
        click("提交")
        waitFor<OperateSuccFragment>()
        click("去登录")
        waitFor<LoginFragment>()
        // After success the login screen comes back filled with the registered number.
        assertEquals(mobile, (view("请输入手机号") as EditText).text.toString())
        logIn(mobile, "b123456")
        // A fresh account ends on the visitor screen rather than home.
        waitFor<LoginTouristsFragment>()
    }

    @Test
    fun registerChecks() {
        startToLogin()
        click("注册账号")
        waitFor<RegisterFragment>()
        click("获取验证码")
        assertEquals("手机号不能为空", toast())
        type("请输入手机号", "1234")
        click("获取验证码")
        assertEquals("请输入正确的手机号", toast())
        type("请输入手机号", newMobile())
        click("下一步")
        assertEquals("验证码不能为空", toast())
        type("请输入验证码", "123456")
        click("下一步")
        assertEquals("请先勾选协议", toast())
    }

    @Test
    fun resetForgottenPassword() {
        val mobile = user()
        startToLogin()
        type("请输入手机号", mobile)
        click("忘记密码")
        waitFor<ForgetPasswordFragment>()
        click("下一步")
        waitFor<SecurityVerificationFragment>()
        assertEquals("将发送验证码到您的" + mobile.take(3) + "****" + mobile.drop(7), screen().findViewById<TextView>(R.id.tv_code_msg).text.toString())
        // The code sent when the verification screen opened.
        val first = server.smsCode(mobile)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        click("发送验证码")
        // Waits for both a new code and some text view ending with the countdown suffix, found by
        // searching the view tree.
        waitUntil { frames(); server.smsCode(mobile) != first && find(screen()) { it is TextView && it.text.endsWith("秒后重新发送") } != null }
        type("请输入验证码", server.smsCode(mobile))
        click("下一步")
        waitFor<SettingPasswordFragment>()
        type("请输入登录密码", "c123456")
        type("请再次输入登录密码", "c123456")
        click("提交")
        waitFor<OperateSuccFragment>()
        click("去登录")
        waitFor<LoginFragment>()
        logIn(mobile, "c123456")
        waitFor<LoginTouristsFragment>()
    }

    @Test
    fun visitorAddsChildOrChoosesSchool() {
        val mobile = user()
        startToLogin()
        logIn(mobile)
        waitFor<LoginTouristsFragment>()
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        click("选择学校")
        waitFor<SchoolSelectFragent>()
        main.onBackPressed()
        waitFor<LoginTouristsFragment>()
        click("添加学生")
        val nav = NavHostFragment.findNavController(shown()!!)
        // The list may go straight on to its add screen: the list stays on the back stack.
        waitUntil { runCatching { nav.getBackStackEntry(R.id.listFragment3) }.isSuccess }
        // pageType is read from the back-stack entry, so it holds even after the list has moved on
        // to its add screen.
        assertEquals(1, nav.getBackStackEntry(R.id.listFragment3).arguments!!.getInt("pageType"))
    }
}
