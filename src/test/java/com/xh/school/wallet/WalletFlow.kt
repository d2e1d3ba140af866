package com.xh.school.wallet

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.luck.picture.lib.config.SelectorProviders
import com.xh.library.common.base.appViewModel
import com.xh.library.common.bean.RoleResult
import com.xh.school.AppTest
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.me.MeMainFragment
import com.xh.school.modle_home.ui.fragment.me.money.MoneyFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import com.xh.school.modle_home.R as HR

/** The app from its start through login to the wallet screen of the "me" tab, and backend calls that prepare data. */
abstract class WalletFlow : AppTest() {

    /** Starts the app and logs [mobile] in; role 2 (teacher) is set on the login screen, as the teacher build does. */
    fun login(mobile: String, role: Int = 1) {
        readyForPictures()
        startToLogin()
        if (role == 2) appViewModel.role.value = RoleResult(type = 2)
        (view("请输入手机号") as EditText).setText(mobile)
        (view("请输入密码") as EditText).setText(PASSWORD)
        screen().findViewById<View>(HR.id.agreeCb).performClick()
        click(view("登录"))
    }

    /** Logs in and opens the entry [entry] of the "me" tab. */
    fun me(mobile: String, role: Int, entry: String) {
        holdSchoolList()
        login(mobile, role)
        val home = waitFor<HomeFragment>().also { homePages(it) }
        main.findViewById<BottomNavigationView>(HR.id.mainBottom).selectedItemId = 3
        waitUntil { home.childFragmentManager.fragments.any { it is MeMainFragment && it.view != null } && appViewModel.userPermission.value != null }
        click(view(entry, home.childFragmentManager.fragments.first { it is MeMainFragment }.requireView()).parent as View)
    }

    /** Logs in and opens the wallet from the "me" tab. */
    fun wallet(mobile: String, role: Int = 1): MoneyFragment {
        me(mobile, role, "电子钱包")
        return waitFor()
    }

    inline fun <reified T : Fragment> waitFor(): T {
        waitUntil { shown() is T && shown()!!.view != null }
        return shown() as T
    }

    /** Taps [v] (past the screens' 500 ms double-tap guard) and lets the app run. */
    fun click(v: View) {
        Thread.sleep(510)
        v.performClick()
        waitUntil { true }
    }

    fun click(id: Int) = click(screen().findViewById<View>(id))

    fun text(id: Int): String = screen().findViewById<TextView>(id).text.toString()

    fun visible(id: Int): Boolean = screen().findViewById<View>(id).visibility == View.VISIBLE

    /** Waits for the toast [text]; the next wait needs a new toast. */
    fun toast(text: String) {
        waitUntil { ShadowToast.getTextOfLatestToast() == text }
        ShadowToast.reset()
    }

    /** Confirms the open message dialog. */
    fun confirm() {
        waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing }
        click((ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE))
    }

    /** Answers the picture selector's camera (opened by the screen) with a photo the test writes. */
    fun takePhoto() {
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == PictureSelectorTransparentActivity::class.java.name }
        shadowOf(main.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" }
        })
        val picker = Robolectric.buildActivity(PictureSelectorTransparentActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { shadowOf(picker).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(picker).nextStartedActivityForResult
        File(SelectorProviders.getInstance().selectorConfig.cameraPath).outputStream().use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        waitUntil { picker.isFinishing }
    }

    companion object {

        /** Completes the real-name check of [mobile] unless done. */
        fun realName(mobile: String, role: Int = 1) = runCatching {
            call("POST", "userinfo/real/auth", """{"realName":"测试","identityCard":"110101199001011234","mobile":"$mobile"}""", token(mobile, role))
        }

        fun face(mobile: String, school: String = "2001"): JsonObject? =
            call("GET", "teacher/faceLibrary/info?schoolId=$school", token = token(mobile, 2)).let { if (it.isJsonNull) null else it.asJsonObject }
    }
}
