package com.xh.school.me

import com.xh.school.modle_home.R as M
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.RoleResult
import com.xh.school.AppTest
import com.xh.school.R
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.me.MeMainFragment
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The app from its start through login to the "me" tab, the picture selector's pick, and backend calls that prepare data. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class MeFlow : AppTest() {
    private var lastTap = 0L
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grantAndInitUploads() = readyForPictures()

    /** Starts the app and logs [mobile] in as a parent (role 1) or teacher (role 2); returns the "me" tab. */
    fun me(mobile: String, role: Int = 1): MeMainFragment {
        startToLogin()
        appViewModel.role.value = RoleResult(type = role)
        type("请输入手机号", mobile)
        type("请输入密码", PASSWORD)
        click(M.id.agreeCb)
        holdSchoolList()
        click("登录")
        val home = waitFor<HomeFragment>().also { homePages(it) }
        main.findViewById<BottomNavigationView>(M.id.mainBottom).selectedItemId = 3
        waitUntil { home.childFragmentManager.fragments.any { it is MeMainFragment && it.view != null } && appViewModel.school.value != null }
        return home.childFragmentManager.fragments.first { it is MeMainFragment } as MeMainFragment
    }

    /** As [AppTest.waitUntil], with room for a slow machine. */
    fun waitUntil(cond: () -> Boolean) = waitUntil(60_000, cond)

    inline fun <reified T : Fragment> waitFor(): T {
        waitUntil { shown() is T && shown()!!.view != null }
        return shown() as T
    }

    fun click(text: String, root: View = screen()) = tap(view(text, root))

    fun click(id: Int, root: View = screen()) = tap(root.findViewById(id))

    /** Taps [v], or its clickable parent row. */
    fun tap(v: View) {
        Thread.sleep(maxOf(0, lastTap + 510 - System.currentTimeMillis())) // the screens drop taps closer than 500 ms
        lastTap = System.currentTimeMillis()
        ShadowSystemClock.advanceBy(Duration.ofMillis(700)) // the selector drops opens closer than 600 ms of its clock
        var t = v
        while (!t.isClickable && t.parent is View) t = t.parent as View
        t.performClick()
        waitUntil { true }
    }

    fun type(hint: String, text: String) = (view(hint) as EditText).setText(text)

    fun type(id: Int, text: String) = screen().findViewById<EditText>(id).setText(text)

    fun text(id: Int, root: View = screen()): String = root.findViewById<TextView>(id).text.toString()

    fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Clicks [button] of the open dialog (androidx, platform or material-dialogs). */
    fun dialog(button: Int = DialogInterface.BUTTON_POSITIVE) {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        when (val d = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> d.getButton(button)
            is android.app.AlertDialog -> d.getButton(button)
            is MaterialDialog -> d.getActionButton(if (button == DialogInterface.BUTTON_POSITIVE) WhichButton.POSITIVE else WhichButton.NEGATIVE)
            else -> error("dialog $d")
        }.performClick()
        waitUntil { true }
    }

    /** An image file as a camera or gallery would leave it. */
    fun image(name: String, color: Int = 0xFF3366CC.toInt()): File = File(app.cacheDir, "$name.png").apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** In the picture selector the screen opened: selects [files] and confirms, as a user does in its gallery. */
    fun pick(vararg files: File) {
        val sel = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { sel.supportFragmentManager.fragments.any { it is PictureSelectorFragment && it.view != null } }
        val gallery = sel.supportFragmentManager.fragments.first { it is PictureSelectorFragment } as PictureSelectorFragment
        files.forEach { gallery.confirmSelect(LocalMedia.generateLocalMedia(app, it.path), false) }
        sel.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
        waitUntil { sel.isFinishing }
    }

    companion object {

        /** The user's info as the backend holds it. */
        fun info(mobile: String): JsonObject = call("GET", "auth/userInfo?schoolId=2001", token = token(mobile)).asJsonObject
    }
}
