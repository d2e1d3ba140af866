/*
 * Checks the "me" tab for each role. A parent sees the profile prompt, only the parent block and
 * the parent help page, and the avatar opens the picture selector. A teacher sees the class
 * entries and the teacher code instead, and gets the teacher help page.
 */
package com.xh.school.me

import com.xh.school.modle_home.R as M
import android.view.View
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.xh.library.common.base.appViewModel
import com.xh.school.modle_home.ui.fragment.controller.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Issue 10, job 1: the "me" tab's header, its entries by role and menus, the avatar preview, the help page. */
class MeTabTest : MeFlow() {

    /**
     * Gives the visibility of each id in the order passed, so one list compares the five
     * role-dependent blocks at once.
     */
    private fun shownIds(me: View, vararg ids: Int) = ids.map { me.findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun parentSeesProfileStudentEntriesAvatarAndHelp() {
        val me = me(parent()).requireView()
        // For this fresh account the header asks the user to complete the profile, and the face
        // text says none is set.
        waitUntil { text(M.id.roleNameTv, me) == "去完善个人资料" }
        assertEquals("未设置", text(M.id.faceTv, me))
        assertEquals(listOf(true, false, false, false, false), shownIds(me, M.id.cl_parents, M.id.constraintLayout1, M.id.iv_teacher_code, M.id.constraintLayout1012, M.id.constraintLayout1013))
        assertTrue(appViewModel.userPermission.value!!.isNotEmpty())

        click(M.id.faceImg, me)
        assertEquals(PictureSelectorTransparentActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        click("帮助中心", me)
        val help = waitFor<WebViewFragment>()
        assertEquals("https://h5.campus-web.example/#/public/help/parent-help", help.requireArguments().getString("path"))
    }

    @Test
    fun teacherSeesClassEntriesAndTeacherHelp() {
        // user(it) is called on the number before logging in with it as role 2.
        val me = me("13900000001".also { user(it) }, role = 2).requireView()
        waitUntil { me.findViewById<View>(M.id.constraintLayout1012).visibility == View.VISIBLE }
        // These are the same five blocks as for the parent, each with the opposite visibility.
        assertEquals(listOf(false, true, true, true, true), shownIds(me, M.id.cl_parents, M.id.constraintLayout1, M.id.iv_teacher_code, M.id.constraintLayout1012, M.id.constraintLayout1013))
        click("帮助中心", me)
        assertEquals("https://h5.campus-web.example/#/public/help/teacher-help?orangeType=true", waitFor<WebViewFragment>().requireArguments().getString("path"))
    }
}
