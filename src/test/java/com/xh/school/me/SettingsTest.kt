/*
 * Walks the settings screen opened from a parent's "me" tab: the notification switch, both
 * agreement dialogs, cache clearing, the about page and logout. It then runs the update check
 * against a newer version and then against an equal one.
 */
package com.xh.school.me

import com.xh.school.modle_home.R as M
import android.widget.TextView
import com.xh.library.common.util.CacheUtil
import com.xh.school.modle_home.ui.fragment.login.LoginFragment
import com.xh.school.modle_home.ui.fragment.me.MeAboutUsFragment
import com.xh.school.modle_home.ui.fragment.me.MeSetFragment
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton
import com.xuexiang.xupdate.XUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Issue 10, job 2: the settings screen from the "me" tab. */
class SettingsTest : MeFlow() {

    private fun openSettings(): MeSetFragment {
        click("设置", me(parent()).requireView())
        return waitFor()
    }

    /**
     * Searches the latest dialog's view tree for a TextView containing text; it throws if no
     * dialog has been shown.
     */
    private fun dialogShows(text: String) = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is TextView && it.text.contains(text) } != null

    @Test
    fun rowsThenLogOut() {
        openSettings()
        val switch = screen().findViewById<SwitchButton>(M.id.switchBtn)
        val before = CacheUtil.isReceiveNotifications
        switch.performClick()
        // The switch writes the cached notification flag at once.
        assertEquals(!before, CacheUtil.isReceiveNotifications)

        click(M.id.ll_agreement1)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogShows("本协议是您与本应用之间关于使用本应用服务的约定"))
        dialog()
        // The flag is cleared first, so the assertion below shows that confirming the privacy
        // dialog sets it.
        CacheUtil.agreement = false
        click(M.id.ll_agreement2)
        assertTrue(dialogShows("用户信息隐私协议"))
        dialog()
        assertTrue(CacheUtil.agreement)

        click(M.id.ll_clear)
        dialog()
        toast("已清理")

        click(M.id.ll_about)
        waitFor<MeAboutUsFragment>()
        assertEquals("V1.0.0", text(M.id.tv_version))
        main.onBackPressed()
        waitFor<MeSetFragment>()
        click(M.id.btn_submit)
        dialog()
        waitFor<LoginFragment>()
        assertNull(CacheUtil.user!!.pwd)
    }

    @Test
    fun updateCheckFindsNewVersionThenLatest() {
        openSettings()
        click(M.id.ll_version)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first check finds V1.1.0 above the installed version.
        assertTrue(dialogShows("发现新版本") && dialogShows("V1.1.0"))
        dialog()
        // Raising the installed version code to 2 makes the same check report that no newer
        // version exists.
        XUpdate.get().param("VersionCode", 2) // as installed by that update
        click(M.id.ll_version)
        toast("当前已是最新版本")
    }
}
