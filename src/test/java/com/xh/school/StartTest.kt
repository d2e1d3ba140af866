/*
 * Walks through the first launch under Robolectric and polls the main looper with waitUntil at
 * each step, because dialogs, cache writes and fragments arrive later. MainActivity is built by
 * hand from the intent that the splash recorded, and the final screen is drawn to a PNG.
 */
package com.xh.school

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.xh.library.common.util.CacheUtil
import com.xh.school.modle_home.ui.activity.MainActivity
import com.xh.school.modle_home.ui.fragment.login.LoginFragment
import com.xh.school.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The start: SplashActivity, agreement accepted, guide entered, MainActivity with the login screen; writes the screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun startReachesLoginScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click on welcomeJoin waits until the accepted agreement is stored in CacheUtil.
        waitUntil { CacheUtil.isAgreeAgreement }
        splash.findViewById<View>(R.id.welcomeJoin).performClick()
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here.
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitUntil { shownFragment(main) != null }
        val fragment = shownFragment(main)!!
        assertTrue(fragment is LoginFragment)

        val root = main.window.decorView
        // With native graphics mode, drawing the decor view into this bitmap gives real pixels;
        // the output path is relative to the working directory.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: activity=${main.javaClass.simpleName} fragment=${fragment.javaClass.simpleName}")
    }
}
