/*
 * Exercises the screens a teacher reaches from the "me" tab: the teacher code that refreshes every
 * minute, and the class teacher's classes with their web pages and registration QR. It also covers
 * unbinding a student, approving and rejecting new students, and a subject teacher's read-only
 * classes. Students are added through backend calls on the parent's side before the teacher logs
 * in. Results are checked on both the screen and the backend, and row() and page() wait for list
 * rows and tab pages to be laid out.
 */
package com.xh.school.students

import android.Manifest
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.xh.library.common.base.appViewModel
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.controller.WebViewFragment
import com.xh.school.modle_home.ui.fragment.me.MeTeacherCodeFragment
import com.xh.school.modle_home.ui.fragment.me.grade.GradeDetailFragment
import com.xh.school.modle_home.ui.fragment.me.grade.GradeFragment
import com.xh.school.modle_home.ui.fragment.me.grade.GradeMeFragment
import com.xh.school.modle_home.ui.fragment.me.grade.GradeStudentDetailFragment
import com.xh.school.modle_home.ui.fragment.me.grade.StudentApprovalFragment
import com.xh.school.modle_home.ui.fragment.me.teach.SubjectsFragment
import com.xh.school.modle_home.ui.fragment.me.teach.TeachFragment
import com.xuexiang.xui.widget.tabbar.EasyIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Issue 12: the teacher screens, reached from the "me" tab with the role set to 2. */
class GradeTest : StudentsFlow() {
    /**
     * Common start of every web path the class rows open; the class id is added as a query
     * parameter.
     */
    private val H5 = "https://h5.campus.example/#/educational"

    /** The row of [list] whose view [id] reads [text], scrolled into view. */
    private fun row(list: RecyclerView, id: Int, text: String): View {
        // Waits until at least one laid-out row carries the id, so the list has data before it is
        // walked.
        waitUntil { (0 until list.adapter!!.itemCount).any { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(id) != null } }
        for (i in 0 until list.adapter!!.itemCount) {
            // Rows off screen have no view holder, so each position is scrolled to before its text
            // is read; the first match wins.
            list.scrollToPosition(i)
            waitUntil { list.findViewHolderForAdapterPosition(i) != null }
            val v = list.findViewHolderForAdapterPosition(i)!!.itemView
            if (text(id, v) == text) return v
        }
        error("no row \"$text\"")
    }

    /** The teacher's "me" tab, its user info loaded. */
    private fun teacherMe(): View {
        // Logs in as the teacher account with role 2.
        val me = me(user(TEACHER), 2)
        // The school may be picked before the "me" page observes it (the backend stand-in answers at once): pick it again.
        waitUntil { appViewModel.school.value != null }
        appViewModel.school.value = appViewModel.school.value
        // The subject-teacher entry shows once user info has loaded.
        waitUntil { find(me) { it is TextView && it.text == "我是任课老师" } != null }
        return me
    }

    /** The teacher's "me" tab entry [entry] opened. */
    private fun teacher(entry: String) = meEntry(teacherMe(), entry)

    /** Taps [link] and checks the web page opened on [path]; goes back. */
    private fun opensWeb(link: View, path: String) {
        tap(link)
        val web = waitFor<WebViewFragment>()
        assertEquals(path, web.requireArguments().getString("path"))
        main.onBackPressed()
        // Waits for the web page to leave, so the next lookup sees the previous screen.
        waitUntil { shown() !is WebViewFragment }
    }

    /** The page [T] of the shown tabbed screen, with its view. */
    private inline fun <reified T : Fragment> page(): T {
        // Looks in the shown screen's child fragments for a page of type T whose view exists; a
        // page not yet created keeps the wait going.
        waitUntil { shown()!!.childFragmentManager.fragments.any { it is T && it.view != null } }
        return shown()!!.childFragmentManager.fragments.first { it is T && it.view != null } as T
    }

    @Test
    fun teacherCodeIsDrawnAndRefreshedEveryMinute() {
        tap(teacherMe().findViewById(R.id.iv_teacher_code))
        val code = waitFor<MeTeacherCodeFragment>()
        waitUntil { code.mViewModel.teacherCode.value != null && text(R.id.tv_time).startsWith("每分钟自动刷新一次(") }
        assertEquals("示例第一小学", text(R.id.tv_school))
        val first = code.mViewModel.teacherCode.value!!
        // The teacher code value starts with T.
        assertTrue(first.startsWith("T"))
        val image = screen().findViewById<ImageView>(R.id.iv_code).drawable
        assertNotNull(image)
        // Advances the main looper past one minute so the timed refresh fires.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        // Both the value and the drawable object must change, which shows the code was redrawn and
        // not only fetched again.
        waitUntil { code.mViewModel.teacherCode.value != first && screen().findViewById<ImageView>(R.id.iv_code).drawable !== image }
        val second = code.mViewModel.teacherCode.value
        click("刷新")
        // The refresh button fetches a new code without waiting for the minute.
        waitUntil { code.mViewModel.teacherCode.value != second }
    }

    @Test
    fun myClassesShowTheRegistrationQrAndSaveIt() {
        teacher("我是班主任")
        waitFor<GradeFragment>()
        val tabs = screen().findViewById<EasyIndicator>(R.id.indicator)
        // The class teacher's screen has exactly two tabs, in this order.
        assertEquals(listOf("我的班级", "待审批"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // Finds the class row again on each call, because the page is left and returned to between
        // uses.
        fun myClass() = row(page<GradeMeFragment>().requireView().findViewById(R.id.listRecyclerView), R.id.tv_name, "一年级1班")
        opensWeb(myClass().findViewById(R.id.tv_attendance), "$H5/edu-work/edu-work?classId=3001")
        opensWeb(myClass().findViewById(R.id.tv_schedule), "$H5/edu-class/edu-class?classId=3001")
        tap(myClass().findViewById(R.id.tv_registration))
        // Waits for the registration dialog itself, known by its code layout, rather than for any
        // dialog.
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.ll_code) != null } == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The tip joins the school and class names with a space.
        assertEquals("示例第一小学 一年级1班", text(R.id.tv_tip, dialog.findViewById(R.id.ll_code)))
        assertNotNull(dialog.findViewById<ImageView>(R.id.qrCodeImg).drawable)
        // Storage permissions are granted before the save tap.
        shadowOf(main.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(dialog.findViewById(R.id.tv_download))
        toast("图片已保存到相册！")
        // The saved picture is named after the class code and must not be empty.
        assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$CODE_3001.png").length() > 0)
    }

    @Test
    fun classStudentIsUnboundFromTheSchool() {
        val t = token(user())
        // Adds a student from the parent's side with class 3001's code and approves it with audit
        // state 2 before the teacher logs in.
        val id = addStudent(t, "班生甲", CODE_3001)
        audit(id, "2")
        teacher("我是班主任")
        waitFor<GradeFragment>()
        tap(row(page<GradeMeFragment>().requireView().findViewById(R.id.listRecyclerView), R.id.tv_name, "一年级1班"))
        waitFor<GradeDetailFragment>()
        // For a class teacher, the toolbar menu offers the parent registration code.
        assertEquals("家长注册码", screen().findViewById<CustomToolBar>(R.id.customToolbar).menu.text.toString())
        val student = row(screen().findViewById(R.id.recycler_view), R.id.tv_name, "班生甲")
        // The arrow shows that the student can be opened.
        assertEquals(View.VISIBLE, student.findViewById<View>(R.id.iv_next).visibility)
        tap(student)
        waitFor<GradeStudentDetailFragment>()
        waitUntil { text(R.id.textView52) == "班生甲" }
        assertEquals("男", text(R.id.textView51))
        tap(screen().findViewById<CustomToolBar>(R.id.customToolbar).more)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.linearLayout1))
        // Confirms the unbind in the dialog that follows.
        confirm()
        waitFor<GradeDetailFragment>()
        // Unbinding sets the student's school audit state back to 0 on the backend.
        waitUntil { students(t).single()["studentSchoolAuditState"].asInt == 0 }
    }

    @Test
    fun approvalsOneByOneAndInBatch() {
        val t = token(user())
        // Two students join class 3001 and wait for approval on the second tab.
        val first = addStudent(t, "审批甲", CODE_3001)
        addStudent(t, "审批乙", CODE_3001)
        teacher("我是班主任")
        waitFor<GradeFragment>()
        tap(screen().findViewById<EasyIndicator>(R.id.indicator).getChildAt(1))
        val page = page<StudentApprovalFragment>()
        val approvals = page.requireView()
        val list = approvals.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("新生入校", text(R.id.tv_type, row(list, R.id.tv_name, "审批甲")))
        tap(row(list, R.id.tv_name, "审批甲").findViewById(R.id.tv_agree))
        // Agreeing sets the first student's state to 2 and drops it from the page's list.
        waitUntil { students(t).first { it["id"].asString == first }["studentSchoolAuditState"].asInt == 2 }
        waitUntil { page.adapter.data.none { it.studentName == "审批甲" } }
        // Selection mode shows the batch bar ll1.
        tap(approvals.findViewById(R.id.tv_select))
        assertEquals(View.VISIBLE, approvals.findViewById<View>(R.id.ll1).visibility)
        tap(approvals.findViewById(R.id.btn_agree))
        // A batch action with nothing selected is refused.
        toast("请先选择审批对象")
        tap(approvals.findViewById(R.id.cb_all))
        tap(approvals.findViewById(R.id.btn_no))
        // After the batch rejection no student is left at state 1, and the rejected one is at 3.
        waitUntil { students(t).all { it["studentSchoolAuditState"].asInt != 1 } }
        assertEquals(3, students(t).first { it["name"].asString == "审批乙" }["studentSchoolAuditState"].asInt)
        // Finishing the batch hides the bar again.
        waitUntil { approvals.findViewById<View>(R.id.ll1).visibility == View.GONE }
    }

    @Test
    fun subjectClassesOpenAReadOnlyClass() {
        teacher("我是任课老师")
        waitFor<TeachFragment>()
        // A subject teacher's screen has no tabs, and the subject name shows in the toolbar.
        assertEquals(View.GONE, screen().findViewById<View>(R.id.indicator).visibility)
        assertTrue(find(screen().findViewById(R.id.customToolbar)) { it is TextView && it.text == "语文" } != null)
        fun classes() = page<SubjectsFragment>().requireView().findViewById<RecyclerView>(R.id.listRecyclerView)
        opensWeb(row(classes(), R.id.tv_name, "一年级2班").findViewById(R.id.tv_schedule), "$H5/edu-class/edu-class?classId=3002")
        tap(row(classes(), R.id.tv_name, "一年级1班"))
        waitFor<GradeDetailFragment>()
        // A class reached as subject teacher is read-only: no toolbar menu, no arrow on student
        // rows, and tapping a student stays on the class.
        assertFalse(screen().findViewById<CustomToolBar>(R.id.customToolbar).menu.isShown)
        val student = row(screen().findViewById(R.id.recycler_view), R.id.tv_name, "小明")
        assertEquals(View.GONE, student.findViewById<View>(R.id.iv_next).visibility)
        tap(student)
        assertTrue(shown() is GradeDetailFragment)
    }
}
