/*
 * Opens personal info from the "me" tab's header and checks each edit against the backend's copy
 * of the user. A picked avatar is uploaded and its file served. Gender, real name and nickname are
 * saved separately. A phone change needs the current number first and then an SMS code. A
 * teacher's card number is saved. Phone change and logout both end on the login screen with the
 * cached password cleared.
 */
package com.xh.school.me

import com.xh.school.modle_home.R as M
import android.app.AlertDialog
import android.view.View
import com.xh.library.common.base.appViewModel
import com.xh.library.common.util.CacheUtil
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.login.LoginFragment
import com.xh.school.modle_home.ui.fragment.me.MeMainFragment
import com.xh.school.modle_home.ui.fragment.me.info.MeUserInfoFragment
import com.xh.school.modle_home.ui.fragment.me.info.UpdateName1Fragment
import com.xh.school.modle_home.ui.fragment.me.info.UpdateNameFragment
import com.xh.school.modle_home.ui.fragment.me.info.UpdatePhoneFragment
import com.xh.school.modle_home.ui.fragment.me.info.UpdatePhonePageFragment
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 10, job 4: personal info reached from the "me" tab's header, and the header once a real name is set. */
class PersonalInfoTest : MeFlow() {

    /**
     * Logs in, waits for permissions to load, then taps the header. It returns once the info
     * screen shows the phone number, so later row reads see loaded data.
     */
    private fun openInfo(mobile: String, role: Int = 1): MeUserInfoFragment {
        val me = me(mobile, role).requireView()
        waitUntil { appViewModel.userPermission.value != null }
        click(M.id.view_bg1, me)
        return waitFor<MeUserInfoFragment>().also { waitUntil { text(M.id.tv_user_phone).isNotEmpty() } }
    }

    @Test
    fun avatarIsPickedUploadedAndSaved() {
        val m = parent()
        openInfo(m)
        click(M.id.img_user_head)
        pick(image("head"))
        // Polls the backend until the avatar upload is saved on the user.
        waitUntil { info(m)["headUrl"].asString.isNotEmpty() }
        val key = info(m)["headUrl"].asString.removePrefix("https://img.school-app.example/")
        assertTrue(key.endsWith("head.png"))
        // Downloads the stored file by its key from the test server; a non-empty body shows the
        // picture itself was stored, not only its address.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "files/" + key).build()).execute().use { assertTrue(it.body!!.bytes().isNotEmpty()) }
    }

    @Test
    fun genderRealNameAndNickname() {
        val m = parent()
        openInfo(m)
        click(M.id.cl_sex)
        // Item 1 of the gender list is shown as female on screen and stored as gender 1 on the
        // backend.
        shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
        waitUntil { text(M.id.tv_user_sex) == "女" }
        assertEquals(1, info(m)["gender"].asInt)

        click(M.id.cl_user_name)
        waitFor<UpdateName1Fragment>()
        type(M.id.et_phone, "王小红")
        click(M.id.btn_next)
        toast("修改成功")
        waitFor<MeUserInfoFragment>()
        waitUntil { text(M.id.tv_user_name) == "王小红" }

        // Real name and nickname have their own screens, and both use the input id et_phone.
        click(M.id.click_update_nick)
        waitFor<UpdateNameFragment>()
        type(M.id.et_phone, "红红")
        click(M.id.btn_next)
        waitFor<MeUserInfoFragment>()
        waitUntil { text(M.id.tv_user_nick) == "红红" }
        // Setting the nickname leaves the real name as saved before.
        assertEquals("王小红", info(m)["realName"].asString)

        main.onBackPressed()
        val me = waitFor<HomeFragment>().childFragmentManager.fragments.first { it is MeMainFragment }.requireView()
        waitUntil { text(M.id.faceTv, me) == "王小红" }
        // With a real name set, the header names the user and offers to view the profile rather
        // than complete it.
        assertEquals("查看个人资料", text(M.id.roleNameTv, me))
    }

    @Test
    fun phoneNumberIsRetypedChangedAndLogsOut() {
        val m = parent()
        openInfo(m)
        click(M.id.cl_phone)
        waitFor<UpdatePhoneFragment>()
        // The first step asks for the current number, and any other number is refused with a
        // toast.
        type(M.id.et_phone, "13000000000")
        click(M.id.btn_next)
        toast("手机号输入错误,请重新输入!")
        type(M.id.et_phone, m)
        click(M.id.btn_next)
        waitFor<UpdatePhonePageFragment>()

        click(M.id.btn_finish)
        toast("请输入手机号")
        // With seven digits, the code request is refused before any SMS is sent.
        type(M.id.et_phone, "1360000")
        click(M.id.tv_code)
        toast("请输入正确的手机号")
        // 136 plus eight digits makes an eleven-digit number, picked at random so runs don't reuse
        // it.
        val new = "136" + (10000000..99999999).random()
        type(M.id.et_phone, new)
        click(M.id.btn_finish)
        toast("请输入验证码")
        click(M.id.tv_code)
        // Waits for the test server to hold a code for the new number and for the countdown
        // caption on the code button.
        waitUntil { server.smsCode(new) != null && text(M.id.tv_code).endsWith("秒后重新发送") }
        type(M.id.et_code, server.smsCode(new)!!)
        click(M.id.btn_finish)
        waitFor<LoginFragment>()
        // The cached user stays, but it loses its password when the change logs out.
        assertNull(CacheUtil.user!!.pwd)
        token(new)
    }

    @Test
    fun teacherBindsCardAndLogsOut() {
        openInfo("13900000003".also { user(it) }, role = 2)
        assertTrue(screen().findViewById<View>(M.id.cl_teacher_card).isShown)
        click(M.id.cl_teacher_card)
        (ShadowDialog.getLatestDialog() as MaterialDialog).inputEditText!!.setText("20240003")
        dialog()
        waitUntil { text(M.id.tv_teacher_card) == "20240003" }
        // The card number reaches both the info row and the backend's icNo.
        assertEquals("20240003", info("13900000003")["icNo"].asString)

        click(M.id.btn_submit)
        dialog()
        waitFor<LoginFragment>()
        assertNull(CacheUtil.user!!.pwd)
    }
}
