/*
 * Drives a parent's student screens from start to finish under Robolectric. Each test seeds the
 * backend with addStudent, audit or call, then logs in through the StudentsFlow helpers. It taps
 * through the list, add, bind, edit, unbind and row-action screens and checks both the shown views
 * and what the backend stored. The private helpers build on each other: list waits for loaded
 * ListFragment data, row finds and scrolls to a named student's bound view holder, and tapRow and
 * myStudents are built on them. Pairs of server.hold and server.release keep the relationships
 * request pending while a test taps a relationship field before it has loaded.
 */
package com.xh.school.students

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.library.widget.wheelview.WheelView
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.activity.CustomCaptureActivity
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.login.LoginTouristsFragment
import com.xh.school.modle_home.ui.fragment.me.money.FaceWorkFragment
import com.xh.school.modle_home.ui.fragment.me.student.AddFragment
import com.xh.school.modle_home.ui.fragment.me.student.BindingSchoolFragment
import com.xh.school.modle_home.ui.fragment.me.student.CodeFragment
import com.xh.school.modle_home.ui.fragment.me.student.EditFragment
import com.xh.school.modle_home.ui.fragment.me.student.EditTipFragment
import com.xh.school.modle_home.ui.fragment.me.student.InfoFragment
import com.xh.school.modle_home.ui.fragment.me.student.ListFragment
import com.xh.school.modle_home.ui.fragment.me.student.RemoveBindingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 11, jobs 2-7: a parent's students, from the "me" tab (or the visitor screen). */
class StudentsTest : StudentsFlow() {

    /**
     * The relationship combo endpoint. server.hold uses it to keep that one request pending, so a
     * screen can be tapped before its relationship options arrive.
     */
    private val RELATIONSHIPS = "userinfo/relationship/combox"

    /**
     * Waits until a ListFragment with a view is shown and its adapter has at least one item, then
     * returns it. Callers use it after a back press to wait for the reloaded list.
     */
    private fun list() = waitFor<ListFragment>().also { l -> waitUntil { l.adapter.data.isNotEmpty() } }

    /** The student row of [name] in the shown list, scrolled into view. */
    private fun row(name: String): View {
        // The name must be in the adapter before its position is looked up; otherwise indexOfFirst
        // would give -1.
        waitUntil { (shown() as? ListFragment)?.adapter?.data?.any { it.name == name } == true }
        val rv = screen().findViewById<RecyclerView>(R.id.listRecyclerView)
        // If two students share a name, the first match is used.
        val position = (shown() as ListFragment).adapter.data.indexOfFirst { it.name == name }
        // scrollToPosition only asks for a layout, so the next line waits until the holder at that
        // position is bound. It also checks that the holder's student_name shows this name, not
        // the name of another student in a recycled holder.
        rv.scrollToPosition(position)
        waitUntil { rv.findViewHolderForAdapterPosition(position)?.itemView?.let { text(R.id.student_name, it) == name } == true }
        // The holder is fetched again after the wait, because it may have been rebound while the
        // looper ran.
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the view [id] of the row of [name]. */
    private fun tapRow(name: String, id: Int) {
        // This first lookup scrolls the row into place and waits for it to bind. The second lookup
        // then gives the view to tap.
        row(name)
        tap(row(name).findViewById(id))
    }

    /** Opens the student list of the "me" tab for a parent. */
    private fun myStudents(parent: String) {
        // meEntry taps the clickable parent of the "学生" label in the me tab. list() then waits
        // until the parent's students have loaded.
        meEntry(me(parent), "学生")
        list()
    }

    /** Opens the toolbar's "more" sheet and taps its entry [id]. */
    private fun more(id: Int) {
        // The more sheet is a dialog. The entry id is looked up inside it only once it is showing.
        tap(screen().findViewById<CustomToolBar>(R.id.customToolbar).more)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().findViewById(id))
    }

    @Test
    fun visitorAddsFirstStudentByTypedCode() {
        val parent = user()
        // A parent with no students lands on the visitor screen LoginTouristsFragment instead of
        // home.
        login(parent)
        waitFor<LoginTouristsFragment>()
        click("添加学生")
        waitFor<AddFragment>()
        type("请输入学生姓名", "小红")
        click(R.id.cl_sex)
        // Gender option index 1 is stored as gender 1, as the assertion below checks.
        pick(1)
        click(R.id.cl_relationship)
        // Relationship option index 1 is saved as relationshipId "2".
        pick(1)
        // Entering the 16-character code makes the screen look up the code and fill in the school
        // and class. The next line waits for that lookup.
        type("请输入16位注册码或扫码", CODE_3001)
        waitUntil { text(R.id.et_student_school) == "示例第一小学" }
        assertEquals("一年级1班", text(R.id.et_student_class))
        click(R.id.agreeCb)
        click("提交")
        assertEquals("审核中", text(R.id.tv_student, row("小红")))
        // single() also asserts that this parent now has exactly one student.
        val saved = students(token(parent)).single()
        assertEquals(CODE_3001, saved["code"].asString)
        assertEquals(1, saved["gender"].asInt)
        assertEquals("2", saved["relationshipId"].asString)
    }

    @Test
    fun addStudentChecksEachFieldAndScansTheCode() {
        val parent = user()
        // Seeds one unbound student, so the list has data and list() inside myStudents can finish.
        addStudent(token(parent), "小林")
        myStudents(parent)
        // Held before ll_submit opens AddFragment, so the relationship field is tapped while its
        // options are still loading.
        server.hold(RELATIONSHIPS)
        click(R.id.ll_submit)
        waitFor<AddFragment>()
        click(R.id.cl_relationship) // the relationships not loaded yet: no picker, no crash
        server.release()
        type("请输入16位注册码或扫码", "1234")
        // Each pair is a name and the toast it should cause. The emoji, a surrogate pair, is
        // rejected as a special symbol and a one-character name as too short. A valid
        // two-character name moves the check on to the missing gender.
        for ((name, message) in listOf("小\uD83D\uDE00" to "学生姓名不能包含特殊符号", "小" to "学生姓名不能少于一个字", "小刚" to "请选择性别")) {
            type("请输入学生姓名", name)
            click("提交")
            toast(message)
        }
        click(R.id.cl_sex)
        pick(0)
        click("提交")
        toast("请选择亲友关系")
        click(R.id.cl_relationship)
        pick(0)
        click("提交")
        // With name, gender and relationship set, the last check left is the agreement box.
        toast("请先同意授权学生姓名和就读学校信息")

        // Granting the camera permission lets the scan tap go straight on to start the capture
        // activity.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        // Taps the scan icon and builds CustomCaptureActivity from the very intent main started.
        // null stands for a failed analysis; any other value is a decoded code. The capture's
        // result intent is handed back to main as RESULT_OK.
        fun scan(decoded: String?) {
            click(R.id.iv_scan)
            val started = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(CustomCaptureActivity::class.java.name, started.component!!.className)
            val capture = Robolectric.buildActivity(CustomCaptureActivity::class.java, started).setup().get()
            if (decoded == null) capture.onAnalyzeFailed() else capture.onAnalyzeSuccess(decoded)
            shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(capture).resultIntent)
            waitUntil { true }
        }
        scan(null)
        toast("解析二维码失败")
        // A decoded code fills the code field and sets off the same school lookup as typing a
        // code.
        scan(CODE_3001)
        waitUntil { text(R.id.et_student_school) == "示例第一小学" }
        assertEquals(CODE_3001, (view("请输入16位注册码或扫码") as EditText).text.toString())
        click(R.id.agreeCb)
        click("提交")
        assertEquals("审核中", text(R.id.tv_student, row("小刚")))
        // The parent now has two students, so the record is picked by name.
        assertEquals(CODE_3001, students(token(parent)).first { it["name"].asString == "小刚" }["code"].asString)
    }

    @Test
    fun rejectedStudentIsBoundToASchoolAgain() {
        val parent = user()
        val id = addStudent(token(parent), "小军", CODE_3001)
        // After audit with "3", the list shows the student as not bound to a school, and its row
        // offers the bind action.
        audit(id, "3")
        myStudents(parent)
        assertEquals("当前学生暂未绑定学校", text(R.id.student_school, row("小军")))
        tapRow("小军", R.id.tv_binding_school)
        waitFor<CodeFragment>()
        click("下一步")
        // An empty code is refused with a toast and CodeFragment stays open.
        toast("请填写验证码")
        type("请输入注册码或扫码", CODE_3002)
        // Held across the move to BindingSchoolFragment, so tv_relationshipName is tapped before
        // the relationships load.
        server.hold(RELATIONSHIPS)
        click("下一步")
        waitFor<BindingSchoolFragment>()
        click(R.id.tv_relationshipName)
        server.release()
        // The school comes from the code lookup and the name from the stored student.
        waitUntil { text(R.id.et_student_school) == "示例第一小学" && text(R.id.et_student_name) == "小军" }
        click(R.id.et_student_sex)
        pick(1)
        assertEquals("女", text(R.id.et_student_sex))
        click("保存")
        toast("保存成功")
        waitFor<ListFragment>()
        assertEquals("审核中", text(R.id.tv_student, row("小军")))
        val saved = students(token(parent)).single()
        assertEquals(1, saved["gender"].asInt)
        // Binding with the second code replaces both the stored code and the classId.
        assertEquals(CODE_3002, saved["code"].asString)
        assertEquals("3002", saved["classId"].asString)
    }

    @Test
    fun boundStudentIsEditedTwiceAYearOnly() {
        val parent = user()
        val t = token(parent)
        val id = addStudent(t, "小东", CODE_3001)
        audit(id, "2")
        // Edits the bound student once through the backend. The edit-tip screen then starts with
        // one remaining edit for the year.
        call("POST", "userinfo/student/addorupdate", """{"id":"$id","name":"小东","gender":0,"relationshipId":"1"}""", t)
        myStudents(parent)
        tapRow("小东", R.id.update_student)
        waitFor<InfoFragment>()
        waitUntil { text(R.id.et_student_name) == "小东" }
        // Entry linearLayout1 of the more sheet opens the edit-tip screen.
        more(R.id.linearLayout1)
        waitFor<EditTipFragment>()
        assertTrue(text(R.id.textView17).contains("本年度剩余修改次数为1次"))
        // Held so that iv_relationship is tapped on EditFragment before its options load.
        server.hold(RELATIONSHIPS)
        click("修改资料")
        waitFor<EditFragment>()
        click(R.id.iv_relationship)
        server.release()
        waitUntil { text(R.id.et_student_name) == "小东" }
        type("请输入学生姓名", "小冬")
        // The toolbar's submit saves the edit and returns to InfoFragment, which shows the new
        // name.
        tap(screen().findViewById<CustomToolBar>(R.id.customToolbar).submit)
        waitUntil { shown() is InfoFragment && text(R.id.et_student_name) == "小冬" }

        more(R.id.linearLayout1)
        waitFor<EditTipFragment>()
        // The year's second edit leaves zero. The tip then gives the next allowed time, and
        // tapping "修改资料" stays on EditTipFragment.
        assertTrue(text(R.id.textView17).contains("本年度剩余修改次数为0次"))
        assertTrue(text(R.id.tv_time).startsWith("下次修改资料时间："))
        click("修改资料")
        assertTrue(shown() is EditTipFragment)
    }

    @Test
    fun boundStudentUnbindingIsRequested() {
        val parent = user()
        val id = addStudent(token(parent), "小北", CODE_3001)
        audit(id, "2")
        myStudents(parent)
        tapRow("小北", R.id.update_student)
        waitFor<InfoFragment>()
        // Entry linearLayout2 of the more sheet opens the unbinding request.
        more(R.id.linearLayout2)
        waitFor<RemoveBindingFragment>()
        val wheel = screen().findViewById<WheelView>(R.id.wheel_view)
        // Waits until the wheel's reasons have loaded: index 0 is selected and a TextView reading
        // "毕业" exists somewhere under the wheel.
        waitUntil { wheel.getSeletedIndex() == 0 && find(wheel) { it is android.widget.TextView && it.text == "毕业" } != null }
        // Choosing index 1 gives the reason that the teacher's audit record reports as "毕业".
        wheel.setSeletion(1)
        click(R.id.btn_submit)
        confirm()
        toast("申请成功,请等待审核")
        waitFor<ListFragment>()
        // Reads the head teacher's pending audits as TEACHER. single() fails unless exactly one
        // entry is for this student.
        val pending = call("GET", "teacher/classheadmaster/class/auditstudentpage?schoolId=2001&limit=100&page=1", token = token(user(TEACHER)))
            .asJsonObject["list"].asJsonArray.map { it.asJsonObject }.single { it["studentId"].asString == id }
        assertEquals("毕业", pending["leaveSchoolReasonName"].asString)
    }

    @Test
    fun rowActionsFollowTheStudentsState() {
        val parent = user()
        val t = token(parent)
        addStudent(t, "审核生", CODE_3001)
        addStudent(t, "未绑生")
        val boundId = addStudent(t, "已绑生", CODE_3001)
        audit(boundId, "2")
        // In all there are 11 students: one in review, one unbound, one bound and eight unbound
        // fillers.
        repeat(8) { addStudent(t, "生$it") }
        myStudents(parent)
        // The second page loaded, a return from a row's page reloads from the first.
        screen().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh).autoLoadMore(0)
        // The first page holds 10 students, the count that reappears after the reload below;
        // loading more brings in all 11.
        waitUntil { (shown() as ListFragment).adapter.data.size == 11 }

        tapRow("审核生", R.id.tv_attendance_face)
        // A student in review cannot open face attendance. Tapping its school does nothing, so
        // ListFragment stays shown.
        toast("您的资料正在审核中，请等待审核通过！！！")
        tapRow("审核生", R.id.student_school)
        assertTrue(shown() is ListFragment)
        tapRow("审核生", R.id.update_student)
        waitFor<InfoFragment>()
        // The info screen of a student in review shows a tip and hides the toolbar's more entry.
        assertEquals(View.VISIBLE, screen().findViewById<View>(R.id.tv_tip1).visibility)
        assertEquals(View.GONE, screen().findViewById<CustomToolBar>(R.id.customToolbar).more.visibility)
        main.onBackPressed()

        list()
        // The return reloads from the first page, so only 10 rows come back.
        waitUntil { (shown() as ListFragment).adapter.data.size == 10 }
        // An unbound student's edit action opens the code screen to bind a school.
        tapRow("未绑生", R.id.update_student)
        waitFor<CodeFragment>()
        main.onBackPressed()

        list()
        val bound = row("已绑生")
        assertEquals("学    校：示例第一小学", text(R.id.school_name, bound))
        // The first child of the bound row's teacher list holds the teacher's name and a call
        // button.
        val teacher = bound.findViewById<RecyclerView>(R.id.rv_teacher).getChildAt(0)
        assertEquals("张老师", text(R.id.teacher_name, teacher))
        tap(teacher.findViewById(R.id.tv_call))
        // The call button starts an ACTION_DIAL intent with a tel URI for TEACHER.
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:$TEACHER", dial.dataString)

        tapRow("已绑生", R.id.tv_attendance_face)
        val face = waitFor<FaceWorkFragment>()
        // Face attendance receives the student's id and isCertification set to false.
        assertEquals(boundId, face.requireArguments().getString("studentId"))
        assertFalse(face.requireArguments().getBoolean("isCertification"))
        main.onBackPressed()
        list()
        tapRow("已绑生", R.id.jump_home)
        // jump_home goes back to HomeFragment with bottom tab 0 selected.
        waitUntil { shown() is HomeFragment && main.findViewById<BottomNavigationView>(R.id.mainBottom).selectedItemId == 0 }
        // School 2001 is accepted from either appViewModel.school or eventViewModel.tempSchollId.
        assertTrue(appViewModel.school.value?.value == "2001" || eventViewModel.tempSchollId.value == "2001")
    }
}
