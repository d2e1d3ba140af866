/*
 * Drives the feedback screen opened from a parent's "me" tab through its checks in the order they
 * fire: no type, empty text, a special symbol, then over 100 characters. It then picks three
 * pictures and removes the middle one. A send fails when one picture file is deleted. The last
 * send is tapped twice while the test server holds the uploads, and the test checks the stored
 * type, content and image keys.
 */
package com.xh.school.me

import com.xh.school.modle_home.R as M
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.xh.library.widget.spinner.MySpinner
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.me.MeAdviceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Issue 10, job 5: feedback from the "me" tab, with its checks and pictures. */
class FeedbackTest : MeFlow() {

    /**
     * Idles the main looper for 100 ms so the picture grid lays out, then returns the item view at
     * adapter position i; the !! throws if that position has no laid-out holder.
     */
    private fun tile(i: Int): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return screen().findViewById<RecyclerView>(M.id.recycler_view).findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun submit(message: String) {
        click(M.id.btn_submit)
        toast(message)
    }

    @Test
    fun typesChecksPicturesAndSending() {
        click("意见反馈", me(parent()).requireView())
        val advice = waitFor<MeAdviceFragment>()
        val types = screen().findViewById<MySpinner>(M.id.sp)
        // Waits for the spinner's four entries before the first submit and the selection below.
        waitUntil { types.adapter.count == 4 }
        submit("请先选择功能异常类型")
        // Position 2 is the entry shown as the student-binding type; the sent feedback carries it
        // as type "3", checked at the end.
        types.setSelection(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a layout pass reports the pick
        waitUntil { text(M.id.tv_type) == "学生绑定问题" }
        submit("请先填写意见内容")
        // Each setText replaces the earlier text, so every submit trips one rule: the emoji trips
        // the symbol check, and 101 characters trip the 100-character limit.
        type(M.id.et_advice, "好用😀")
        submit("意见内容不能包含特殊符号!")
        type(M.id.et_advice, "很".repeat(101))
        submit("意见内容不能超过100个字数")
        type(M.id.et_advice, "希望增加夜间模式")

        tap(tile(0))
        pick(image("a"), image("b"), image("c"))
        waitUntil { advice.imageListPre.size == 3 }
        // Removing tile 1 drops b, the second picked image, and leaves a and c in their picked
        // order.
        tap(tile(1).findViewById(M.id.iv_del))
        assertEquals(listOf("a.png", "c.png"), advice.imageListPre.map { it.fileName })
        tap(tile(0))
        assertEquals(PictureSelectorTransparentActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Takes c's file, or its compressed copy when one exists, and keeps its bytes so it can be
        // written back after the failed send.
        val gone = File(advice.imageListPre[1].compressPath ?: advice.imageListPre[1].realPath)
        val bytes = gone.readBytes()
        gone.delete() // one upload fails, the other is stored
        click(M.id.btn_submit)
        toast("图片上传失败")
        // The failed send still keeps the one upload that worked.
        waitUntil { advice.imgUrlList.size == 1 }
        gone.writeBytes(bytes)
        server.hold("") // the uploads wait, so a second tap comes while the first one's are under way
        click(M.id.btn_submit)
        val retried = System.currentTimeMillis()
        click(M.id.btn_submit)
        // Frees the held requests with four releases; the last assertion checks that both stored
        // keys come from the second tap.
        repeat(4) { server.release() }
        toast("提交成功")
        waitFor<HomeFragment>()
        // The backend's feedback list may hold other entries, so the one sent here is found by its
        // content; single() fails if it is missing or was sent twice.
        val sent = JsonParser.parseString(server.feedback()).asJsonArray.map { it.asJsonObject }.single { it["content"].asString == "希望增加夜间模式" }
        assertEquals("3", sent["type"].asString)
        val keys = sent["imgUrlList"].asJsonArray.map { it.asString.removePrefix("https://img.feedback.example/") }
        assertEquals(setOf("a.png", "c.png"), keys.map { it.dropWhile(Char::isDigit) }.toSet())
        // Each key is the upload time in milliseconds followed by the file name: 123a.png gives
        // 123 and a.png. A time not before retried means the image was uploaded for the second
        // tap.
        assertTrue(keys.all { it.takeWhile(Char::isDigit).toLong() >= retried }) // both from the last tap
    }
}
