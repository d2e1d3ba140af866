/*
 * Tests face enrolment driven by WalletFlow. A teacher adds, updates and deletes their own face
 * from the wallet screen, and a parent does the same for a student from the student list. A
 * refused add offers a retake, and a camera shot goes through preview and upload. enrolWithoutFace
 * deletes any face the backend holds and opens FaceWorkFragment in the add state. takePhoto
 * answers the picture selector with a generated bitmap. leaveAfterSuccess waits out the success
 * countdown. Each step is confirmed by polling the backend face record.
 */
package com.xh.school.wallet

import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity
import com.xh.school.modle_home.R
import android.graphics.Bitmap
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import com.xh.school.modle_home.ui.fragment.me.money.CustomCameraFragment
import com.xh.school.modle_home.ui.fragment.me.money.FaceWorkFragment
import com.xh.school.modle_home.ui.fragment.me.money.PicturePreviewFragment
import java.io.ByteArrayOutputStream
import com.xh.school.modle_home.ui.fragment.me.money.MoneyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Face enrolment: a teacher's own face from the wallet screen (add, update, delete), the retake on a refused face, the custom camera. */
class FaceTest : WalletFlow() {

    @Test
    fun teacherAddsUpdatesAndDeletesOwnFace() {
        val teacher = "13900000004"
        // Starting from no face means the button offers to start taking a photo.
        enrolWithoutFace(teacher)
        assertEquals("开始拍摄", text(R.id.bt_add_update))
        click(R.id.bt_add_update)
        takePhoto()
        // Polls the backend until the new face record exists.
        waitUntil { face(teacher) != null }
        leaveAfterSuccess()
        // After leaving, the wallet shows the certification status "已认证".
        waitUntil { shown() is MoneyFragment && text(R.id.tv_status_certification) == "已认证" }

        // The first URL is kept, so a changed URL can show that the update reached the backend.
        val first = face(teacher)!!["faceUrl"].asString
        click(R.id.ll_certification)
        waitFor<FaceWorkFragment>()
        assertEquals("修改", text(R.id.bt_add_update))
        // With a face enrolled, the screen offers an update and a delete button.
        assertTrue(visible(R.id.bt_delete))
        click(R.id.bt_add_update)
        takePhoto()
        waitUntil { face(teacher)!!["faceUrl"].asString != first }
        leaveAfterSuccess()

        waitFor<MoneyFragment>()
        click(R.id.ll_certification)
        waitFor<FaceWorkFragment>()
        click(R.id.bt_delete)
        confirm()
        toast("删除成功")
        // After deletion, the wallet status goes back to "待认证" and the backend has no face.
        waitUntil { shown() is MoneyFragment && text(R.id.tv_status_certification) == "待认证" }
        assertNull(face(teacher))
    }

    @Test
    fun parentEnrolsUpdatesAndDeletesStudentFaceFromStudentList() {
        val parent = parent()
        val t = token(parent)
        // Takes the id of the parent's first listed student.
        val student = call("GET", "userinfo/student/page?page=1&limit=10", token = t).asJsonObject["list"].asJsonArray[0].asJsonObject["id"].asString
        // Returns null when the backend answers with JSON null, so a missing face is null.
        val face = { call("GET", "student/faceLibrary/info?studentId=$student", token = t).let { if (it.isJsonNull) null else it.asJsonObject } }
        // The "学生" entry of the me tab opens the student list.
        me(parent, 1, "学生")
        openStudentFace(enrolled = false)
        assertEquals("开始拍摄", text(R.id.bt_add_update))
        click(R.id.bt_add_update)
        takePhoto()
        waitUntil { face() != null }
        leaveAfterSuccess()

        val first = face()!!["faceUrl"].asString
        openStudentFace(enrolled = true)
        assertEquals("修改", text(R.id.bt_add_update))
        click(R.id.bt_add_update)
        takePhoto()
        waitUntil { face()!!["faceUrl"].asString != first }
        leaveAfterSuccess()

        openStudentFace(enrolled = true)
        click(R.id.bt_delete)
        confirm()
        toast("删除成功")
        waitUntil { shown() !is FaceWorkFragment }
        assertNull(face())
    }

    /** Taps the student's "人脸考勤" once the list, reloaded on return, shows the face tip only when [enrolled] is false. */
    private fun openStudentFace(enrolled: Boolean) {
        // The list reloads when it is returned to. This wait uses the face tip as a sign of the
        // reloaded state: hidden once a face is enrolled, shown while there is none.
        waitUntil { shown()?.view?.findViewById<android.view.View>(R.id.group_face_tip)?.visibility == if (enrolled) android.view.View.GONE else android.view.View.VISIBLE }
        click(view("人脸考勤"))
        waitFor<FaceWorkFragment>()
    }

    @Test
    fun refusedFaceOffersRetake() {
        val teacher = "13900000002"
        enrolWithoutFace(teacher)
        // Meanwhile a face was enrolled elsewhere: the add is refused.
        call("POST", "teacher/faceLibrary", """{"schoolId":"2001","faceUrl":"x"}""", token(teacher, 2))
        click(R.id.bt_add_update)
        takePhoto()
        // The refusal appears as a MaterialDialog whose positive button offers a retake.
        waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing }
        val retake = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE)
        assertEquals("重新拍摄", retake.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the picture selector ignores an open within 600 ms of the last
        click(retake)
        // The retake opens the picture selector again.
        waitUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == PictureSelectorTransparentActivity::class.java.name }
    }

    @Test
    fun cameraShotIsPreviewedUploadedAndEnrolled() {
        val teacher = "13900000003"
        // Uses school 2002, so the record checked is kept apart from school 2001.
        enrolWithoutFace(teacher, "2002")
        // tv_camera opens the custom camera instead of the picture selector.
        click(R.id.tv_camera)
        // The camera device's shot is handed to the camera's listeners.
        val camera = waitFor<CustomCameraFragment>().requireView().findViewById<CameraView>(R.id.camera)
        // PictureResult.Stub has a non-public constructor, so it is created by reflection. It is
        // then filled with a 40 by 30 JPEG made from a blank bitmap.
        val shot = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance().apply {
            data = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            format = PictureFormat.JPEG
            size = Size(40, 30)
        }
        // PictureResult is also built from the stub through its non-public constructor.
        val result = PictureResult::class.java.getDeclaredConstructor(PictureResult.Stub::class.java).apply { isAccessible = true }.newInstance(shot)
        @Suppress("UNCHECKED_CAST")
        (CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(camera) as List<CameraListener>).forEach { it.onPictureTaken(result) }
        val preview = waitFor<PicturePreviewFragment>()
        // Waits until the preview has decoded the shot into a bitmap.
        waitUntil { preview.imgBitmap != null }
        click(R.id.iv_success)
        assertFalse("the previewed photo stays drawable while it uploads", preview.imgBitmap!!.isRecycled)
        waitUntil { face(teacher, "2002") != null }
        // The stored face URL starts with the image host's prefix, showing that the photo was
        // uploaded.
        assertTrue(face(teacher, "2002")!!["faceUrl"].asString.startsWith("https://img.school.example/"))
    }

    /** Logs [teacher] in without a face at [school] and opens face enrolment from the wallet's "待认证" row. */
    private fun enrolWithoutFace(teacher: String, school: String = "2001") {
        user(teacher)
        // Deletes any face the teacher already has at this school, using the record's id and a
        // role 2 token.
        face(teacher, school)?.let { call("DELETE", "teacher/delFaceLibrary?id=${it["id"].asString}", token = token(teacher, 2)) }
        wallet(teacher, role = 2)
        // Waits for the wallet to show the status "待认证" before opening certification.
        waitUntil { text(R.id.tv_status_certification) == "待认证" }
        click(R.id.ll_certification)
        waitFor<FaceWorkFragment>()
    }

    /** The success dialog counts down 3 s, then the screen goes back. */
    private fun leaveAfterSuccess() {
        // The success dialog is recognised among the shown dialogs by having a tv_time view.
        waitUntil { ShadowDialog.getShownDialogs().any { it.findViewById<android.widget.TextView>(R.id.tv_time) != null } }
        // Idling 3 s of looper time lets the countdown finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil { shown() !is FaceWorkFragment }
    }
}
