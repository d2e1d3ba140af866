/*
 * Manages a parent's relatives from the "me" tab: adds one, edits its name and relation, then
 * deletes it. It also checks that coming back from an edit made after loading the second page
 * reloads the first page without repeats. A student is added for the parent first, and list state
 * is read from the shown friend screen's adapter.
 */
package com.xh.school.students

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.me.friends.AddFragment
import com.xh.school.modle_home.ui.fragment.me.friends.FriendFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Issue 11, job 1: relatives listed, added, edited and deleted from the "me" tab. */
class RelativesTest : StudentsFlow() {

    private fun rows() = screen().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Null while another screen is shown, so waits on it keep polling.
     */
    private fun friends() = (shown() as? FriendFragment)?.adapter?.data

    /**
     * Taps the swipe-menu button labelled text in the first list row, through the button's parent.
     */
    private fun swipeItem(text: String) {
        tap(view(text, rows().getChildAt(0)).parent as View)
    }

    @Test
    fun addEditAndDeleteRelative() {
        val parent = user()
        addStudent(token(parent), "小林")
        meEntry(me(parent), "亲友")
        waitFor<FriendFragment>()

        // Holding the relation-options request lets the relation picker be tapped before its
        // options arrive.
        server.hold("userinfo/relationship/combox")
        click(R.id.ll_submit)
        waitFor<AddFragment>()
        click(R.id.ll_relatives) // before the relation options are there
        server.release()
        type("请输入手机号", "13611112222")
        type("请输入姓名", "林妈妈")
        click(R.id.ll_relatives)
        // Option 1 shows as mother; option 3 below shows as grandmother.
        pick(1)
        click("添加")
        toast("添加成功")
        waitUntil { friends()?.size == 1 }
        assertEquals("亲友关系：妈妈", text(R.id.tv_relation))

        swipeItem("编辑")
        waitFor<AddFragment>()
        type("请输入姓名", "林奶奶")
        click(R.id.ll_relatives)
        pick(3)
        click("修改")
        toast("修改成功")
        waitUntil { friends()?.singleOrNull()?.name == "林奶奶" }
        assertEquals("亲友关系：奶奶", text(R.id.tv_relation))

        swipeItem("删除")
        confirm()
        toast("删除成功")
        waitUntil { friends()!!.isEmpty() }
    }

    @Test
    fun returnFromEditOnASecondPageReloadsTheFirst() {
        val parent = user()
        val t = token(parent)
        addStudent(t, "小林")
        // Adds eleven relatives through the backend, with numbers ending 10 to 20.
        repeat(11) { call("POST", "student/sstudentrelatives", """{"mobile":"136000000${10 + it}","name":"亲友$it","relationshipId":"1"}""", t) }
        meEntry(me(parent), "亲友")
        waitFor<FriendFragment>()
        // The first page holds ten.
        waitUntil { friends()?.size == 10 }
        // Loading more brings in the eleventh.
        screen().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh).autoLoadMore(0)
        waitUntil { friends()?.size == 11 }
        swipeItem("编辑")
        waitFor<AddFragment>()
        click("修改")
        toast("修改成功")
        waitUntil { friends()?.size == 10 }
        // After saving, the list is reloaded to the first ten only, with no repeated ids.
        assertEquals(10, friends()!!.map { it.id }.distinct().size)
    }
}
