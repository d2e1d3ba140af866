package com.xh.school.login

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.xh.school.AppTest
import com.xh.school.R
import com.xh.school.modle_home.ui.activity.MainActivity
import com.xh.school.modle_home.ui.fragment.login.LoginFragment
import com.xh.school.ui.SplashActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Flows through the app from its start: SplashActivity, MainActivity, the screens of its navigation graph. */
abstract class FlowTest : AppTest() {
    lateinit var main: MainActivity

    /** First start: the agreement accepted, the guide entered, the login screen shown. */
    fun startToLogin(): LoginFragment {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        splash.findViewById<View>(R.id.welcomeJoin).performClick()
        return startMain(splash)
    }

    /** MainActivity as started by [splash], on its login screen. */
    fun startMain(splash: SplashActivity): LoginFragment {
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        waitUntil { shown() is LoginFragment }
        return shown() as LoginFragment
    }

    /** Logs in from the login screen. */
    fun logIn(mobile: String, password: String = PASSWORD) {
        type("请输入手机号", mobile)
        type("请输入密码", password)
        screen().findViewById<TextView>(com.xh.school.modle_home.R.id.agreeCb).performClick()
        click("登录")
    }

    fun shown(): Fragment? = shownFragment(main)

    inline fun <reified T : Fragment> waitFor(): T {
        waitUntil { shown() is T }
        return shown() as T
    }

    fun screen(): View = shown()!!.requireView()

    /** The shown view whose text (or hint, for edit fields) is [text]. */
    fun view(text: String, root: View = screen()): View = find(root) {
        it is EditText && it.hint?.toString() == text || it is TextView && it !is EditText && it.text.toString() == text
    } ?: error("no view \"$text\"")

    fun find(root: View, match: (View) -> Boolean): View? {
        if (root.isShown && match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    fun click(text: String) {
        view(text).performClick()
        waitUntil { true }
    }

    fun type(hint: String, text: String) = (view(hint) as EditText).setText(text)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    companion object {
        const val PASSWORD = "a123456"
        const val SEED_USER = "13800000000"

        private val http = OkHttpClient()

        fun newMobile() = "139" + (10000000..99999999).random()

        /** Registers a new user (no child yet, so a visitor) through the backend; returns the phone. */
        fun newUser(password: String = PASSWORD): String {
            val mobile = newMobile()
            post("tool/sms/send", """{"mobile":"$mobile"}""")
            post("register", """{"mobile":"$mobile","password":"$password","code":"${server.smsCode(mobile)}"}""")
            return mobile
        }

        private fun post(path: String, json: String) = http.newCall(
            Request.Builder().url(server.baseUrl() + path).post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { check(it.body!!.string().contains("\"code\":0")) { "$path failed" } }
    }
}
