/*
 * Opens H5 pages inside WebViewFragment on Robolectric against the test server and plays the
 * page's side of the JS bridge. openPage logs in the seed parent and navigates from home; post
 * writes a bridge message straight into the BridgeWebView, and reply waits until the view answers
 * by loading a javascript: URL that names the same callback id. Permission prompts, the picture
 * selector and the bank pay SDK are answered by hand through Robolectric shadows and the
 * selector's result listener, and uploads are checked by fetching the stored bytes back from the
 * server. seq is a per-instance counter, and JUnit builds one instance per test.
 */
package com.xh.school.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.UtilsTransActivity
import com.fenrevex.sdk.FenrevexSDK
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.util.DeviceTool
import com.xh.school.AppTest
import com.xh.school.R
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.controller.PreviewWebViewFragment
import com.xh.school.modle_home.ui.fragment.controller.WebViewFragment
import com.xuexiang.xui.widget.dialog.LoadingDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import rxhttp.wrapper.param.RxHttp
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** H5 pages in WebViewFragment, opened from home after login, and the page's bridge handlers. */
class WebViewTest : AppTest() {
    /**
     * A getter, so the server's base URL is read at each use rather than when the test object is
     * built.
     */
    private val url get() = server.baseUrl() + "h5/index.html"
    /**
     * Counter for callback ids; post increments it first, so ids run cb_1, cb_2, and so on, one
     * per message in a test.
     */
    private var seq = 0

    /** Start, log in as the seed parent and open [path] from home with the action and bundle home's pages use. */
    private fun openPage(path: String = url): WebViewFragment {
        Utils.init(RuntimeEnvironment.getApplication()) // utilcode keeps the first test's application and its activities
        val login = startToLogin().requireView()
        // Phone and password of the seed parent; the agreement box is ticked too before the login
        // button, textView2, is clicked.
        login.findViewById<EditText>(R.id.input_phone).setText("13800000000")
        login.findViewById<EditText>(R.id.input_pwd).setText("a123456")
        login.findViewById<AppCompatCheckBox>(R.id.agreeCb).isChecked = true
        login.findViewById<View>(R.id.textView2).performClick()
        // Waits for the school as well as for home, since later checks read that school value.
        waitUntil { shownFragment(main) is HomeFragment && appViewModel.school.value != null }
        return openFromHome(path)
    }

    private fun openFromHome(path: String): WebViewFragment {
        clearPictureSelectorGuard()
        // The page is opened with the same home action, with a bundle whose path key carries the
        // URL.
        nav(shownFragment(main)!!).navigateAnim(R.id.action_homeFragment_to_webViewFragment, Bundle().apply { putString("path", path) })
        // The fragment is returned only once its view exists, because webView and the text lookups
        // call requireView.
        waitUntil { (shownFragment(main) as? WebViewFragment)?.view != null }
        return shownFragment(main) as WebViewFragment
    }

    /**
     * requireView throws when the fragment has no view, so this is read only while the page is
     * shown.
     */
    private val WebViewFragment.webView: BridgeWebView get() = requireView().findViewById(R.id.webView)

    /** Sends [handler] a message as the page's bridge does; returns the web view and the callback id. */
    private fun WebViewFragment.post(handler: String, data: String? = null): Pair<BridgeWebView, String> {
        val id = "cb_${++seq}"
        // handleMessage takes the same JSON the page's script would send; put drops a null data,
        // so such a message has no data key at all.
        webView.handleMessage(JSONObject().put("handlerName", handler).put("data", data).put("callbackId", id).toString())
        return webView to id
    }

    /** The reply the page's bridge receives for the message [sent]. */
    private fun reply(sent: Pair<BridgeWebView, String>): String {
        val (web, id) = sent
        var reply: String? = null
        // Only the last loaded URL is checked, so a reply must be awaited before the bridge loads
        // another message.
        waitUntil {
            val js = shadowOf(web).lastLoadedUrl.orEmpty()
            val prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
            if (js.startsWith(prefix)) {
                // The argument is a JS string literal holding the message JSON: nextValue unquotes
                // it to a String, which JSONObject then parses.
                val m = JSONObject(JSONTokener(js.removePrefix(prefix).removeSuffix(");")).nextValue() as String)
                // Replies to other callback ids, and javascript: loads that are not replies, are
                // skipped and polling goes on.
                if (m.optString("responseId") == id) reply = m.getString("responseData")
            }
            reply != null
        }
        return reply!!
    }

    /**
     * Posts and waits for the answer in one step, for handlers that need nothing else done before
     * they reply.
     */
    private fun WebViewFragment.send(handler: String, data: String? = null) = reply(post(handler, data))

    /**
     * Grants on the application's shadow, so activities and fragments see the permissions as held.
     */
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** The picture selector hands back [files] as the user's choice. */
    private fun pick(vararg files: File) = SelectorProviders.getInstance().selectorConfig.onResultCallListener
        .onResult(ArrayList(files.map { LocalMedia().apply { path = it.path; realPath = it.path; fileName = it.name } }))

    /**
     * A 4x4 RGB PNG in the cache dir, written by ImageIO, giving real bytes to upload and compare.
     */
    private fun image(name: String) = File(main.cacheDir, name).apply { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", this) }

    /**
     * File chooser arguments with a single accepted MIME type and no capture.
     */
    private fun chooser(type: String) = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf(type)
        override fun isCaptureEnabled() = false
        override fun getTitle() = null
        override fun getFilenameHint() = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    private fun text(page: WebViewFragment, id: Int) = page.requireView().findViewById<TextView>(id)

    @Test
    fun openPage_titleMoreChooserBackAndClose() {
        val page = openPage()
        val web = page.webView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.settings.mixedContentMode)
        // Finishing the page makes the bridge inject its script, seen as the last javascript: URL.
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:(function(){if(window.WebViewJavascriptBridge)"))
        val chrome = shadowOf(web).webChromeClient
        chrome.onReceivedTitle(web, "缴费中心")
        // A title that is a URL is ignored, so the title stays 缴费中心 from the first call.
        chrome.onReceivedTitle(web, "https://h5.school.example/#/pay")
        assertEquals("缴费中心", text(page, R.id.tv_title).text.toString())

        // The more button only toasts 暂无更多 and calls the page's functionInJs handler.
        page.requireView().findViewById<View>(R.id.img_more).performClick()
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(web).lastLoadedUrl.contains("functionInJs"))

        var chosen: Array<Uri>? = null
        // A non-image type is answered at once with an empty array, not null.
        chrome.onShowFileChooser(web, { chosen = it }, chooser("text/plain"))
        assertEquals(0, chosen!!.size)
        // With camera and storage granted, an image chooser opens the picture selector instead.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        chrome.onShowFileChooser(web, { chosen = it }, chooser("image/*"))
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith("PictureSelectorSupporterActivity"))
        val photo = image("photo.png")
        pick(photo)
        assertArrayEquals(arrayOf(Uri.fromFile(photo)), chosen)

        // A new window is asked for the way WebView does it, with a transport inside a message to
        // the main looper; the chrome client fills in window.webView.
        val window = web.WebViewTransport()
        chrome.onCreateWindow(web, false, true, Message.obtain(Handler(Looper.getMainLooper()), 0, window))
        // A link loaded in the child window opens a second WebViewFragment on that URL.
        shadowOf(window.webView).webViewClient.shouldOverrideUrlLoading(window.webView, "${server.baseUrl()}h5/#/news/1")
        waitUntil { (shownFragment(main) as? WebViewFragment)?.run { this !== page && view != null } == true }
        assertEquals("${server.baseUrl()}h5/#/news/1", shadowOf((shownFragment(main) as WebViewFragment).webView).lastLoadedUrl)
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { shownFragment(main) === page && page.view != null }

        // The first page's view may be rebuilt on return, so its web view is looked up again.
        val again = page.webView
        shadowOf(again).pushEntryToHistory(url)
        shadowOf(again).pushEntryToHistory("$url#/detail")
        // With two history entries, back goes back inside the web view and the fragment stays.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(again).goBackInvocations)
        assertTrue(shownFragment(main) is WebViewFragment)
        main.onBackPressedDispatcher.onBackPressed()
        waitUntil { shownFragment(main) is HomeFragment }

        // The close button on a freshly opened page also leaves for home.
        openFromHome(url).requireView().findViewById<View>(R.id.img_close).performClick()
        waitUntil { shownFragment(main) is HomeFragment }
    }

    @Test
    fun bridge_dialogsAndUi() {
        val page = openPage()
        // Info and fail dialogs show as toasts carrying the page's text; every handler in this
        // test replies success.
        assertEquals("success", page.send("showInfoDialog", "请先完善资料"))
        assertEquals("请先完善资料", ShadowToast.getTextOfLatestToast())
        assertEquals("success", page.send("showFailDialog", "提交失败"))
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast())
        // The loading handler shows a LoadingDialog, which dismissDialog hides.
        assertEquals("success", page.send("showLoadingDialog", "加载中"))
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog && loading.isShowing)
        assertEquals("success", page.send("dismissDialog"))
        assertFalse(loading.isShowing)
        assertEquals("success", page.send("paysuccess", "支付成功"))
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        val back = page.requireView().findViewById<View>(R.id.img_back)
        // isShowBack with 0 hides the back button and replies status true; sent without data it
        // shows it again.
        assertTrue(JSONObject(page.send("isShowBack", "0")).getBoolean("status"))
        assertEquals(View.GONE, back.visibility)
        page.send("isShowBack")
        assertEquals(View.VISIBLE, back.visibility)
    }

    @Test
    fun bridge_logs() {
        val page = openPage()
        // Both handlers log under tag Console, logi at DEBUG and loge at ERROR.
        assertEquals("success", page.send("logi", "页面已加载"))
        assertEquals("success", page.send("loge", "接口出错"))
        val logs = ShadowLog.getLogsForTag("Console").map { it.type to it.msg }
        assertTrue(logs.containsAll(listOf(Log.DEBUG to "页面已加载", Log.ERROR to "接口出错")))
    }

    @Test
    fun bridge_navigationAndSystem() {
        val page = openPage()
        val other = server.baseUrl() + "h5/other.html"
        // navigate starts a new activity with action com.xh.school.web instead of adding a
        // fragment here.
        assertEquals("success", page.send("navigate", other))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("com.xh.school.web", intent.action)
        // The activity class is resolved from the intent through the package manager and then
        // loaded by name.
        val target = main.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val web = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get() as FragmentActivity
        // single() fails unless exactly one WebViewFragment is hosted.
        val hosted = web.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        assertEquals(other, shadowOf(hosted.webView).lastLoadedUrl)
        // With no web history, back finishes that activity.
        web.onBackPressedDispatcher.onBackPressed()
        assertTrue(web.isFinishing)

        val file = server.baseUrl() + "files/plan.pdf"
        // showFile puts PreviewWebViewFragment on the main activity, which loads the file URL
        // directly.
        assertTrue(JSONObject(page.send("showFile", file)).getBoolean("status"))
        waitUntil { shownFragment(main) is PreviewWebViewFragment }
        val preview = shownFragment(main)!!.requireView()
        assertEquals(file, shadowOf(preview.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        preview.findViewById<View>(R.id.img_back).performClick()
        // The original fragment is fetched again after the preview, since its view may be new.
        waitUntil { (shownFragment(main) as? WebViewFragment)?.view != null }
        val back = shownFragment(main) as WebViewFragment

        // callPhone reads phone from its JSON and opens the dialer, not a call, with tel:10086.
        assertTrue(JSONObject(back.send("callPhone", """{"phone":"10086"}""")).getBoolean("status"))
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:10086"), dial.action to dial.data)
        // updateTodo posts 1 to the event view model's refreshTodoInfo.
        back.send("updateTodo")
        assertEquals(1, eventViewModel.refreshTodoInfo.value)
        // finish replies status true and then leaves the page for home.
        assertTrue(JSONObject(back.send("finish")).getBoolean("status"))
        waitUntil { shownFragment(main) is HomeFragment }
    }

    @Test
    fun bridge_loginData() {
        val page = openPage()
        val token = JSONObject(page.send("getToken"))
        // Checked non-empty so the equality below cannot pass on two empty tokens.
        assertTrue(CommonConstant.TOKEN.isNotEmpty())
        assertEquals(CommonConstant.TOKEN, token.getString("token"))
        val message = JSONObject(page.send("openMessage"))
        assertEquals(CommonConstant.TOKEN, message.getString("token"))
        // openMessage adds the school id from appViewModel and userType 1 for this parent login.
        assertEquals(appViewModel.school.value!!.value, message.getString("schoolId"))
        assertEquals(1, message.getInt("userType"))
        val env = JSONObject(page.send("getEnvData"))
        // deviceCode is whatever DeviceTool.getIMEI returns for the activity.
        assertEquals(DeviceTool.getIMEI(main), env.getString("deviceCode"))
    }

    @Test
    fun bridge_mediaAndFiles() {
        val page = openPage()
        // With camera and storage denied, selectPicture first asks through utilcode's
        // UtilsTransActivity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.post("selectPicture")
        val request = shadowOf(main).nextStartedActivity
        // That activity is built from the started intent so it can make its request; the request
        // is answered with -1, PERMISSION_DENIED, for each permission.
        val trans = Robolectric.buildActivity(UtilsTransActivity::class.java, request).setup().get()
        val permissions = shadowOf(trans).lastRequestedPermission.requestedPermissions
        trans.onRequestPermissionsResult(shadowOf(trans).lastRequestedPermission.requestCode, permissions, IntArray(permissions.size) { -1 })
        // The refusal brings up a MaterialDialog whose negative button opens the app's details
        // settings.
        waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivity.action)

        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With the permissions granted, the same handler opens the selector and replies only after
        // the picked file is uploaded.
        val id = page.post("selectPicture")
        val photo = image("class.png")
        pick(photo)
        val uploaded = JSONObject(reply(id))
        assertTrue(uploaded.getBoolean("status"))
        // The reply's path ends in the stored file's key, used here to fetch it from the server's
        // files route.
        val key = uploaded.getString("path").substringAfterLast('/')
        val stored = server.baseUrl() + "files/" + key
        OkHttpClient().newCall(Request.Builder().url(stored).build()).execute().use { assertArrayEquals(photo.readBytes(), it.body!!.bytes()) }

        // savePicture downloads the URL into DCIM/Camera under the same key and broadcasts a
        // media-scanner intent.
        assertTrue(JSONObject(page.send("savePicture", JSONObject().put("url", stored).toString())).getBoolean("status"))
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$key").length() > 0)
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().action)
    }

    @Test
    fun cashier_paysThroughBankSdkAndRepliesOnReturn() {
        val page = openPage()
        // Data that is not JSON gets code -1 and msg 数据解析异常! (data parse error).
        val bad = JSONObject(page.send("openCashier", "not json"))
        assertEquals(-1 to "数据解析异常!", bad.getInt("code") to bad.getString("msg"))

        FenrevexSDK.mIPayResultCallback = null
        // With only order ids, the ids reach the server's payment route and the SDK is opened,
        // which sets the callback.
        val id = page.post("openCashier", """{"orderIds":["9001","9002"]}""")
        waitUntil { FenrevexSDK.mIPayResultCallback != null }
        assertTrue(server.payments().contains("\"orderIds\":[\"9001\",\"9002\"]"))
        // Pausing and resuming the main activity, as on return from the SDK, makes the handler
        // reply code 0.
        mainController.pause().resume()
        assertEquals(0, JSONObject(reply(id)).getInt("code"))

        FenrevexSDK.mIPayResultCallback = null
        // With a payUrl the SDK is opened at once, without waiting, and no payment request is made
        // for 9003.
        val direct = page.post("openCashier", """{"orderIds":["9003"],"payUrl":"https://pay.example/p/1"}""")
        assertNotNull(FenrevexSDK.mIPayResultCallback)
        mainController.pause().resume()
        assertEquals(0, JSONObject(reply(direct)).getInt("code"))
        assertFalse(server.payments().contains("9003"))
    }

    @Test
    fun recordVideo_uploadsToTheGivenAddressAndSaves() {
        val page = openPage()
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The values come as strings; the handler opens the selector's transparent activity to
        // record.
        val id = page.post("recordVideo", """{"maxDuration":"15","studentId":"5001","consultTypeId":"3"}""")
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith("PictureSelectorTransparentActivity"))
        // A 300,000-byte file with the student id in its name is the recording handed back.
        val video = File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Android_VID_5001.mp4").apply { writeBytes(ByteArray(300_000) { it.toByte() }) }
        // MediaPlayer reports 12,000 ms for it, which the consult record holds as videoDuration
        // 12, in seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(12_000, 0))
        pick(video)
        // The progress bar is shown while the upload runs.
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.ll_progress).visibility)

        assertTrue(JSONObject(reply(id)).getBoolean("status"))
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.ll_progress).visibility)
        // The latest consult on the server holds student, type, duration and the fragment's
        // videoId, and its videoUrl serves the same bytes.
        val consult = com.google.gson.JsonParser.parseString(server.consults()).asJsonArray.last().asJsonObject
        assertEquals(listOf("5001", "3", "12", page.videoId), listOf("studentId", "consultTypeId", "videoDuration", "videoId").map { consult[it].asString })
        OkHttpClient().newCall(Request.Builder().url(consult["videoUrl"].asString).build()).execute().use { assertArrayEquals(video.readBytes(), it.body!!.bytes()) }

        // A failed upload-proof request, then a failed upload (the file gone), each answer the page and take the progress down.
        RxHttp.setBaseUrl(server.baseUrl() + "gone/")
        // The first pass points the base URL at gone/, so the upload-proof request fails; the URL
        // is reset at the end of each pass, so the second pass reaches the server but picks a file
        // that does not exist.
        for (file in listOf(video, File(video.parentFile, "Android_VID_gone.mp4"))) {
            // Called before each new selector request, as openFromHome also does.
            clearPictureSelectorGuard()
            val failed = page.post("recordVideo", """{"maxDuration":"15","studentId":"5001","consultTypeId":"3"}""")
            pick(file)
            assertFalse(JSONObject(reply(failed)).getBoolean("status"))
            assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.ll_progress).visibility)
            RxHttp.setBaseUrl(server.baseUrl())
        }
    }

    @Test
    fun recordAudio_startAnswersWithTheRecordersState() {
        val page = openPage()
        // With RECORD_AUDIO denied, startRecordAudio's request is refused through
        // UtilsTransActivity and the reply has status false.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val pending = page.post("startRecordAudio")
        val trans = Robolectric.buildActivity(UtilsTransActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val asked = shadowOf(trans).lastRequestedPermission
        trans.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        assertFalse(JSONObject(reply(pending)).getBoolean("status"))

        // Once the permissions are granted, the recorder starts and replies status true.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertTrue(JSONObject(page.send("startRecordAudio")).getBoolean("status"))
    }
}
