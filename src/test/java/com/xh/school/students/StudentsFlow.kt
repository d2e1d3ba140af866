package com.xh.school.students

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.RoleResult
import com.xh.school.AppTest
import com.xh.school.R
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.me.MeMainFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The app from its start to a logged-in screen, plus backend calls that prepare a test's data. */
abstract class StudentsFlow : AppTest() {

    /** Starts the app and logs [mobile] in; role 2 (teacher) is set on the login screen as issue 12 asks. */
    fun login(mobile: String, role: Int = 1) {
        startToLogin()
        if (role == 2) appViewModel.role.value = RoleResult(type = 2)
        type("请输入手机号", mobile)
        type("请输入密码", PASSWORD)
        screen().findViewById<View>(com.xh.school.modle_home.R.id.agreeCb).performClick()
        click("登录")
    }

    /** Logs in and opens the "me" tab of the home screen. */
    fun me(mobile: String, role: Int = 1): View {
        holdSchoolList()
        login(mobile, role)
        val home = waitFor<HomeFragment>().also { homePages(it) }
        main.findViewById<BottomNavigationView>(com.xh.school.modle_home.R.id.mainBottom).selectedItemId = 3
        waitUntil { home.childFragmentManager.fragments.any { it is MeMainFragment } }
        return home.childFragmentManager.fragments.first { it is MeMainFragment }.requireView()
    }

    /** Taps the "me" entry labelled [text] (the label's clickable row). */
    fun meEntry(me: View, text: String) {
        tap(view(text, me).parent as View)
    }

    inline fun <reified T : Fragment> waitFor(): T {
        waitUntil { shown() is T && shown()!!.view != null }
        return shown() as T
    }

    private var lastTap = 0L

    /** Clicks [v] past the app's repeat-click guard (500 ms of wall time). */
    fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        Thread.sleep((lastTap + 520 - System.currentTimeMillis()).coerceAtLeast(0))
        v.performClick()
        lastTap = System.currentTimeMillis()
        waitUntil { true }
    }

    fun click(text: String, root: View = screen()) = tap(view(text, root))

    fun click(id: Int) = tap(screen().findViewById(id))

    fun type(hint: String, text: String) = (view(hint) as EditText).setText(text)

    fun text(id: Int, root: View = screen()): String = root.findViewById<TextView>(id).text.toString()

    /** Waits for the toast [text]. */
    fun toast(text: String) = runCatching { waitUntil { ShadowToast.getTextOfLatestToast() == text } }
        .getOrElse { error("no toast \"$text\", last \"${ShadowToast.getTextOfLatestToast()}\" on ${shown()}") }

    /** Picks option [index] in the open option picker. */
    fun pick(index: Int) {
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(index)
        waitUntil { true }
    }

    /** Confirms the open message dialog. */
    fun confirm() {
        waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitUntil { true }
    }

    companion object {
        const val TEACHER = "13900000001"
        const val CODE_3001 = "A7K2M9Q4X8B3N6P1"
        const val CODE_3002 = "B3N6P1A7K2M9Q4X8"

        /** Adds a student for the parent with [token], bound by [code] (in review) or unbound; returns its id. */
        fun addStudent(token: String, name: String, code: String = ""): String =
            call("POST", "userinfo/student/addorupdate", """{"name":"$name","gender":0,"relationshipId":"1","code":"$code"}""", token).asString

        /** The parent's students as the backend holds them. */
        fun students(token: String) = call("GET", "userinfo/student/page?page=1&limit=100", token = token)
            .asJsonObject["list"].asJsonArray.map { it.asJsonObject }
    }
}
