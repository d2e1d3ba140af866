/*
 * Drives the wallet screen end to end on Robolectric through the helpers of WalletFlow: a user is
 * set up, the wallet fragment is opened for that user and role, and each test then clicks rows,
 * waits for status texts or toasts, or reads the view model's live data. The signing test follows
 * control out of the app into the open-bank activity, talks to its web page through the bridge
 * helper at the bottom, and then comes back to the wallet to see the new status. Tests that check
 * FenrevexSDK.mIPayResultCallback clear that static first, so a non-null value afterwards can only
 * come from the call under test.
 */
package com.xh.school.wallet

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.fenrevex.sdk.FenrevexSDK
import com.pelratra.openbank.clt.view.activity.CLTMainActivity
import com.xh.library.common.CommonConstant
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.me.money.MoneyFragment
import com.xh.school.modle_home.ui.fragment.me.money.dialog.CertificateDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The wallet screen, opening the bank wallet, signing the wallet through the open-bank pages. */
class WalletTest : WalletFlow() {

    @Test
    fun teacherWalletShowsMenuRowsAndStates() {
        // The phone number is created as a user and then used to open the wallet; role 2 is the
        // role the test name calls teacher.
        wallet("13900000001".also { user(it) }, role = 2)
        // Both status texts are awaited in one condition because they may arrive at different
        // times: 待签约 is unsigned, 待认证 uncertified.
        waitUntil { text(R.id.tv_status) == "待签约" && text(R.id.tv_status_certification) == "待认证" }
        assertTrue(visible(R.id.ll_noninductive) && visible(R.id.ll_certification) && visible(R.id.iv_status) && visible(R.id.ll_free))
        // For this role the bill row stays hidden while the four rows above are shown.
        assertFalse(visible(R.id.ll_bill))
        // The points row only answers with the toast saying it is not open yet.
        click(R.id.ll_integral)
        toast("暂未开放,敬请期待")
    }

    @Test
    fun bankWalletTokenAndInfoReachThePaySdk() {
        // This parent gets a real name first, so the certification row is hidden and the token
        // call below does not end in the certificate dialog of the next test.
        val parent = parent().also { realName(it) }
        val money = wallet(parent)
        assertFalse(visible(R.id.ll_certification))
        // 钱包: the environment data comes from the SDK's native library, whose stand-in gives none: no token is asked for.
        click(R.id.ll_bag)
        assertNull(money.mViewModel.pushToken.value)
        // Cleared so that the final non-null check proves this token call registered the pay
        // callback.
        FenrevexSDK.mIPayResultCallback = null
        // The token is asked for directly with fixed device values, without the environment data
        // the click could not supply.
        money.mViewModel.getMoneyToken(CommonConstant.USER_ID, "02:00:00:00:00:00", "", "", "127.0.0.1", "sign", "com.xh.school")
        waitUntil { money.mViewModel.tokenInfo.value != null }
        // The returned token info carries the user id back as its customer number.
        assertEquals(CommonConstant.USER_ID, money.mViewModel.tokenInfo.value!!.trptCustNo)
        assertNotNull(FenrevexSDK.mIPayResultCallback)
    }

    @Test
    fun realNameErrorLeadsToCertification() {
        // This parent has no real name, so the token request ends in the certification dialog
        // instead of a token.
        val money = wallet(parent())
        money.mViewModel.getMoneyToken(CommonConstant.USER_ID, "02:00:00:00:00:00", "", "", "127.0.0.1", "sign", "com.xh.school")
        waitUntil { ShadowDialog.getLatestDialog() is CertificateDialog && ShadowDialog.getLatestDialog().isShowing }
        // The dialog's button leads to the certification entry page, which is compared by class
        // name.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_back))
        waitUntil { shown()?.javaClass?.name == "com.xh.school.modle_home.ui.fragment.me.certification.AddFragment" }
    }

    @Test
    fun signingOpensTheBankPageWithItsBridge() {
        // Unlike the teacher of the first test, this one gets a real name for role 2 before the
        // wallet opens.
        val teacher = "13900000002".also { user(it); realName(it, 2) }
        wallet(teacher, role = 2)
        waitUntil { text(R.id.tv_status) == "待签约" }
        click(R.id.ll_free)
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == CLTMainActivity::class.java.name }
        val intent = shadowOf(main).nextStartedActivity
        // The bank activity is built from that same intent, so the open_id extra the app put in it
        // is what its page receives as token.
        val page = Robolectric.buildActivity(CLTMainActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(com.pelratra.openbank.clt.R.id.webView)
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).lastLoadedUrl)
        // The bridge answers with a JSON string whose data object holds the page's SDK parameters.
        val params = JSONObject(bridge(web, "getSDKParams", "{}")).getJSONObject("data")
        assertEquals(intent.getStringExtra("open_id"), params.getString("token"))
        assertEquals("2001", params.getString("channelNo"))
        // The page went on to a second one (the web view's history): the page's back goes back to the first.
        listOf(shadowOf(web).lastLoadedUrl, "file:///android_asset/www/sign.html").forEach { shadowOf(web).pushEntryToHistory(it) }
        bridge(web, "navigationBack", "{}")
        // One goBack call and a page still open show that back stayed inside the web view.
        waitUntil { shadowOf(web).goBackInvocations == 1 }
        assertFalse(page.isFinishing)
        // A file input whose camera permission is refused gets its answer (none), so the page can ask again.
        shadowOf(page.application).denyPermissions(Manifest.permission.CAMERA)
        // Starts as an empty array rather than null, so the null check below shows the callback
        // was actually invoked with no files.
        var files: Array<Uri>? = arrayOf()
        page.webChromeClient.onShowFileChooser(web, { files = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        })
        // The denial is delivered by hand under request code 0.
        page.onRequestPermissionsResult(0, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertNull(files)
        bridge(web, "close", "{}")
        assertTrue(page.isFinishing)

        // Leaving the wallet and entering it again through the parent view of its 电子钱包 label
        // reloads the status, which now reads 已签约 (signed).
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { shown() !is MoneyFragment }
        click(view("电子钱包", screen()).parent as View)
        waitUntil { shown() is MoneyFragment && text(R.id.tv_status) == "已签约" }
        // A second tap on the signing row only toasts that the wallet is already signed.
        click(R.id.ll_free)
        toast("已签约,请不要重复签约")
    }

    /** What the page's script does: window._dsbridge.call(method, args). */
    private fun bridge(web: WebView, method: String, args: String): String {
        // The object the page reaches as window._dsbridge.
        val b = shadowOf(web).getJavascriptInterface("_dsbridge")
        // call is found by reflection and made accessible so invoke works even if the object's
        // class is not public; its result is the reply string.
        return b.javaClass.getMethod("call", String::class.java, String::class.java).apply { isAccessible = true }.invoke(b, method, args) as String
    }
}
