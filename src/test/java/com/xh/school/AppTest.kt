package com.xh.school

import android.Manifest
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.xh.school.modle_home.ui.activity.MainActivity
import com.xh.school.modle_home.ui.fragment.login.LoginFragment
import com.xh.school.ui.SplashActivity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.luck.picture.lib.utils.DoubleUtils
import com.xh.library.common.qiniu.QiniuTools
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import rxhttp.wrapper.param.RxHttp
import stub.server.BackendServer

/** Base of the app's tests: the backend stand-in on 127.0.0.1 and the app pointed at it. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy {
            BackendServer.start(0).also { System.setProperty("xh.base.url", it.baseUrl()) }
        }

        const val PASSWORD = "a123456"
        private val http = OkHttpClient()

        /** A backend call; returns its data, fails on an error answer. */
        fun call(method: String, path: String, json: String? = null, token: String? = null): JsonElement {
            val req = Request.Builder().url(server.baseUrl() + path).method(method, json?.toRequestBody("application/json".toMediaType()))
            token?.let { req.header("token", it) }
            http.newCall(req.build()).execute().use {
                val o = JsonParser.parseString(it.body!!.string()).asJsonObject
                check(o["code"].asInt == 0) { "$path: ${o["msg"]}" }
                return o["data"]
            }
        }

        /** Registers [mobile] (a new parent when not given) unless it exists; returns it. */
        fun user(mobile: String = "137" + (10000000..99999999).random()): String {
            call("POST", "tool/sms/send", """{"mobile":"$mobile"}""")
            runCatching { call("POST", "register", """{"mobile":"$mobile","password":"$PASSWORD","code":"${server.smsCode(mobile)}"}""") }
            return mobile
        }

        /** Logs [mobile] in at the backend, as platform [role] when given; returns the token. */
        fun token(mobile: String, role: Int? = null, password: String = PASSWORD): String {
            val login = JsonObject().apply { addProperty("username", mobile); addProperty("password", password); role?.let { addProperty("platformId", "$it") } }
            return call("POST", "auth/certification/login", login.toString()).asJsonObject["token"].asString
        }

        /** A new parent whose student the head teacher of class 3001 (school 2001) has accepted; returns the mobile. */
        fun parent(): String {
            val p = user()
            audit(call("POST", "userinfo/student/addorupdate", """{"name":"小红","gender":1,"relationshipId":"1","code":"A7K2M9Q4X8B3N6P1"}""", token(p)).asString, "2")
            return p
        }

        /** The head teacher of class 3001 (13900000001) approves ("2") or rejects ("3") the pending request of [studentId]. */
        fun audit(studentId: String, state: String) {
            val head = token(user("13900000001"), 2)
            val audit = call("GET", "teacher/classheadmaster/class/auditstudentpage?schoolId=2001&limit=100&page=1", token = head)
                .asJsonObject["list"].asJsonArray.map { it.asJsonObject }.first { it["studentId"].asString == studentId }
            call("PUT", "teacher/classheadmaster/class/auditstudentschool", """{"ids":[${audit["auditId"]}],"state":"$state"}""", head)
        }
    }

    lateinit var main: MainActivity
    lateinit var mainController: ActivityController<MainActivity>

    init {
        RxHttp.setBaseUrl(server.baseUrl())
    }

    @After
    fun releaseServer() = server.release()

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
        mainController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        main = mainController.get()
        waitUntil { shown() is LoginFragment }
        return shown() as LoginFragment
    }

    /** Camera and media access granted, uploads sent to the stand-in (the app ran QiniuTools.init at start, maybe before the stand-in's address was set), the picture selector's guard cleared. */
    fun readyForPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        QiniuTools.init()
        clearPictureSelectorGuard()
    }

    /** The picture selector ignores an open within 600 ms of its last by its clock; that last time outlives a test, whose clock starts anew. */
    fun clearPictureSelectorGuard() = DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)

    /** Holds back the school list until [homePages] lets it through; call it before logging in. */
    fun holdSchoolList() = server.hold("userinfo/school/combox")

    /**
     * Logging in with [server] holding back the school list ("userinfo/school/combox"): waits for the four tab pages of
     * the [home] shell, then lets it through, as a network slower than a layout pass. The pages take the school only
     * from an emission after they observe.
     */
    fun homePages(home: Fragment) {
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); home.childFragmentManager.fragments.count { it.view != null } == 4 }
        server.release()
    }

    /** Runs the main looper, its clock moving on, until [cond] holds (network answers arrive on other threads). */
    fun waitUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun shown(): Fragment? = shownFragment(main)

    fun screen(): View = shown()!!.requireView()

    /** The shown view whose text (or hint, for edit fields) is [text]. */
    fun view(text: String, root: View = screen()): View = find(root) {
        it is EditText && it.hint?.toString() == text || it is TextView && it !is EditText && it.text.toString() == text
    } ?: error("no view \"$text\"")

    fun find(root: View, match: (View) -> Boolean): View? {
        if (root.visibility != View.VISIBLE) return null
        if (match(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The fragment the navigation host of [activity] shows now. */
    fun shownFragment(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment
}
