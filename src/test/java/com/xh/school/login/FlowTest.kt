package com.xh.school.login

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xh.school.AppTest
import com.xh.school.R
import com.xh.school.modle_home.ui.activity.MainActivity
import com.xh.school.ui.SplashActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Flows through the app from its start: SplashActivity, MainActivity, the screens of its navigation graph. */
abstract class FlowTest : AppTest() {

    /** Logs in from the login screen. */
    fun logIn(mobile: String, password: String = PASSWORD) {
        type("请输入手机号", mobile)
        type("请输入密码", password)
        screen().findViewById<TextView>(com.xh.school.modle_home.R.id.agreeCb).performClick()
        click("登录")
    }

    /** Logs [mobile] in from the app's start and waits for the home shell. */
    fun logInToHome(mobile: String = SEED_USER): HomeFragment {
        startToLogin()
        holdSchoolList()
        logIn(mobile)
        return homeShell()
    }

    /** The home shell once its four tab pages are there and the held-back school list went through (see [homePages]). */
    fun homeShell(): HomeFragment = waitFor<HomeFragment>().also { homePages(it) }

    /** The tab page of type [T] in the home shell (the one with a view, after the shell came back). */
    inline fun <reified T : Fragment> page(home: HomeFragment): T {
        until { home.childFragmentManager.fragments.any { it is T && it.view != null } }
        return home.childFragmentManager.fragments.last { it is T && it.view != null } as T
    }

    /** The items the list [rv] is given. */
    @Suppress("UNCHECKED_CAST")
    fun <T> data(rv: RecyclerView): List<T> = (rv.adapter as BaseQuickAdapter<*, *>).data as List<T>

    /** Lets the main looper run a few frames (layout of lists, short delays). */
    fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Taps row [position] of the list [rv]. */
    fun clickRow(rv: RecyclerView, position: Int) {
        rv.scrollToPosition(position)
        waitUntil { frames(); rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil { true }
    }

    /** Waits for [cond] while frames keep coming, as on a device (lists and pager pages get laid out meanwhile). */
    fun until(cond: () -> Boolean) = waitUntil { frames(); cond() }

    inline fun <reified T : Fragment> waitFor(): T {
        until { shown() is T }
        return shown() as T
    }

    fun click(text: String) {
        view(text).performClick()
        waitUntil { true }
    }

    fun type(hint: String, text: String) = (view(hint) as EditText).setText(text)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** The alert dialog shown now, once it is up. */
    fun alert(): AlertDialog {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return dialog()
    }

    companion object {
        const val SEED_USER = "13800000000"

        fun newMobile() = "139" + (10000000..99999999).random()
    }
}
