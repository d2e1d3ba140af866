/*
 * Lets the user add, replace or delete a stored face photo. Role type 2 uses school-scoped
 * view-model calls, and role type 1 uses the ForStudent calls that also pass studentId. The
 * arguments say whether a record already exists; if one does, it is fetched first so that faceId
 * is filled before any update or delete. A photo enters along one of two paths: PictureSelector's
 * camera, compressed by Luban and uploaded through QiniuTools, or a URL arriving on
 * eventViewModel.getFacePictureData. Either path sets pathUrl and sends an add or update request,
 * whose LiveData result shows a countdown dialog that then navigates back; a delete result leaves
 * the screen at once.
 */
package com.xh.school.modle_home.ui.fragment.me.money

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.qiniu.android.http.ResponseInfo
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.MoneyViewModel

import kotlinx.android.synthetic.main.fragment_me_money_face_work.*

import java.io.File

import org.json.JSONObject

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class FaceWorkFragment : BaseVmFragment<MoneyViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_me_money_face_work
    /**
     * True when a face record already exists. openCamera and initObserver use it to choose between
     * update and add, and a successful add sets it, so a later photo becomes an update.
     */
    private var isCertification = false
    /**
     * Address of the last uploaded or received photo. The add and update observers load it into
     * img_face, so it must be set before the request goes out.
     */
    private var pathUrl = ""
    /**
     * Id of the current face record, used by update and delete. It stays empty until the query,
     * add or update result assigns it.
     */
    var faceId = ""
    private var studentId = ""

    /**
     * Arguments are read first because the button labels and the initial query depend on
     * isCertification and studentId. Missing arguments mean no existing record and an empty
     * studentId.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            isCertification = it.getBoolean("isCertification", false)
            studentId = it.getString("studentId", "")
        }

        // Replaces the paint flags with underline only, so tv_cksl is drawn underlined.
        tv_cksl.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_cksl.paint.isAntiAlias = true
        val s = SpannableStringBuilder()
        s.append("我已阅读并同意《人脸支付用户协议》")
        val content = s.toString()
        // The prefix before 《 is 7 characters, so st is 7 and the span covers the 10 characters
        // of 《人脸支付用户协议》, indices 7 until 17, end exclusive.
        val st = content.indexOf("《")
        // The span only restyles the agreement title as black text on white with no underline. Its
        // onClick is empty, so tapping the title does nothing.
        s.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mActivity, R.color.colorBlack333)
                ds.isUnderlineText = false
                ds.bgColor = ContextCompat.getColor(mActivity, R.color.white)
            }

            override fun onClick(widget: View) {

            }
        }, st, st + 10, 0)
        cb_agree_pay.setText(s, TextView.BufferType.SPANNABLE)
        s.clear()

        // An existing record switches the button to the modify label, shows delete and hides the
        // placeholder background before the stored photo loads.
        if (isCertification) {
            bt_add_update.text = "修改"
            bt_delete.visibility = View.VISIBLE
            iv_face_bg.visibility = View.GONE
            //查询已有的人脸信息
            when (appViewModel.role.value?.type) {
                // Role type 2 queries by the school's value and type 1 queries by studentId. Any
                // other or null role type sends no query, so faceId stays empty.
                2 -> {
                    mViewModel.faceInfoLibrary(appViewModel.school.value!!.value)
                }
                1 -> {
                    mViewModel.faceInfoLibraryForStudent(studentId)
                }
            }
        } else {
            bt_add_update.text = "开始拍摄"
            bt_delete.visibility = View.GONE
        }

        // Hides both action buttons when any menu entry in any permission group carries either of
        // two fixed icon ids. This runs after the branch above, so it overrides the visibility
        // that branch set; with no permission list the buttons keep that visibility.
        appViewModel.userPermission.value?.let { permissionList ->
            permissionList.forEach {
                it.menuList.forEach {
                    if (it.iconId == "1953019828648574978" || it.iconId == "1953019957266907137") {
                        bt_add_update.visibility = View.GONE
                        bt_delete.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Each successful add, update or delete result refreshes the photo and faceId, or leaves the
     * screen. Observed for the view's life, so a view made again (back from the camera) answers once.
     */
    override fun onRequestSuccess() {

        //是否存在人脸库信息
        mViewModel.faceInfoLibraryData.observe(viewLifecycleOwner) {
            // Record id becomes the target of later update and delete calls. Until this or an
            // add/update result arrives, faceId is the empty string.
            it ?: return@observe
            faceId = it.id
            Glide.with(requireContext()).load(it.faceUrl).into(img_face)
        }

        //绑定人脸id
        mViewModel.faceAddLibraryData.observe(viewLifecycleOwner) {
            // Add result: showDialog starts a three-second countdown that ends in navigateUp.
            // Meanwhile the screen switches to the existing-record state and keeps the new id, so
            // a photo taken before leaving is sent as an update.
            showDialog()
            isCertification = true
            Glide.with(requireContext()).load(pathUrl).into(img_face)
            bt_add_update.text = "修改"
            bt_delete.visibility = View.VISIBLE
            iv_face_bg.visibility = View.GONE
            // Posts 1 to the shared refreshTeacherFaceStatus; the delete path posts 0.
            eventViewModel.refreshTeacherFaceStatus.value = 1
            faceId = it
        }

        //修改绑定人脸
        mViewModel.faceUpdateLibraryData.observe(viewLifecycleOwner) {
            // Update result leaves isCertification and the buttons as they are and stores the id
            // it returns.
            showDialog()
            Glide.with(requireContext()).load(pathUrl).into(img_face)
            faceId = it
        }

        //删除人脸
        mViewModel.faceDelLibraryData.observe(viewLifecycleOwner) {
            // Delete result posts 0 and leaves immediately, with no countdown.
            toast("删除成功")
            eventViewModel.refreshTeacherFaceStatus.value = 0
            nav().navigateUp()
        }
    }

    /**
     * Only a failure whose requestCode equals this exact string offers a retake dialog; every
     * other failure becomes a toast.
     */
    override fun onRequestError(loadStatus: LoadStatusEntity) {
        if (loadStatus.requestCode == "%1\$sfaceLibrary") {
            showDialogMessage(loadStatus.errorMessage, "认证失败", "重新拍摄", {
                // Retake repeats the button's permission flow: open the camera if already granted,
                // otherwise request the permissions. Unlike the button, it does not dismiss
                // SnackBarUtil.
                if (PermissionUtils.isGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        PermissionConstants.STORAGE,
                        Manifest.permission.CAMERA
                    )
                ) {
                    openCamera()
                } else {
                    PermissionUtils
                        .permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            PermissionConstants.STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                        .callback(object : PermissionUtils.SimpleCallback {
                            @SuppressLint("MissingPermission")
                            override fun onGranted() {
                                openCamera()
                            }

                            override fun onDenied() {
                                // On denial the dialog's positive action opens this app's system
                                // details page, built from the activity's package name.
                                showDialogMessage(
                                    "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                    "提示",
                                    positiveAction = {
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        val uri: Uri = Uri.parse("package:" + this@FaceWorkFragment.lifecycleActivity?.packageName)
                                        intent.data = uri
                                        startActivity(intent)
                                    })
                            }
                        })
                        .request()
                }
            }, "取消", {})
        } else {
            toast(loadStatus.errorMessage)
        }
    }

    /**
     * One listener serves all four views and dispatches by view id.
     */
    override fun onBindViewClick() {
        setOnclickNoRepeat(bt_add_update, bt_delete, tv_cksl, tv_camera) {
            when (it.id) {
                R.id.bt_add_update -> {
                    // The camera opens only when all listed permissions are granted; otherwise
                    // they are requested and the outcome is handled in the callback.
                    if (PermissionUtils.isGranted(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            PermissionConstants.STORAGE,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        openCamera()
                    } else {
                        PermissionUtils
                            .permission(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                PermissionConstants.STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                            .callback(object : PermissionUtils.SimpleCallback {
                                @SuppressLint("MissingPermission")
                                override fun onGranted() {
                                    // Any snackbar is dismissed before either outcome is handled.
                                    SnackBarUtil.dismiss()
                                    openCamera()
                                }

                                override fun onDenied() {
                                    SnackBarUtil.dismiss()
                                    showDialogMessage(
                                        "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                        "提示",
                                        positiveAction = {
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            val uri: Uri = Uri.parse("package:" + this@FaceWorkFragment.lifecycleActivity?.packageName)
                                            intent.data = uri
                                            startActivity(intent)
                                        })
                                }
                            })
                            .request()
                    }
                }
                R.id.bt_delete -> {
                    // The confirmed delete sends faceId, which is empty if no record has been
                    // loaded. A role type other than 1 or 2 sends nothing.
                    showDialogMessage("确定要删除吗？", positiveButtonText = "确定", positiveAction = {
                        when (appViewModel.role.value?.type) {
                            2 -> {
                                mViewModel.faceDelLibrary(faceId)
                            }
                            1 -> {
                                mViewModel.faceDelLibraryForStudent(faceId)
                            }
                        }
                    }, negativeButtonText = "取消", negativeAction = {})
                }
                R.id.tv_cksl -> {
                    // Inflated with no parent and shown in an AlertDialog without buttons, so it
                    // can only be cancelled by back or an outside tap.
                    val dialogView = LayoutInflater.from(lifecycleActivity).inflate(
                        R.layout.dialog_cksl,
                        null
                    )

                    AlertDialog.Builder(lifecycleActivity)
                        .setView(dialogView)
                        .show()

                }
                R.id.tv_camera -> {
                    // Opens the custom camera screen. Photo URLs posted to getFacePictureData are
                    // handled in initObserver.
                    nav().navigateAnim(R.id.action_faceWorkFragment_to_customCameraFragment)
                }
            }
        }
    }

    /**
     * Takes one picture, compresses it, uploads it, and then sends an add or update request chosen
     * by role type and isCertification.
     */
    fun openCamera() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "")//自定义拍照保存路径
            .setCompressEngine(CompressFileEngine { context, source, call -> //压缩
                Luban.with(context).load(source).ignoreBy(100).setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {}

                    override fun onSuccess(source: String?, compressFile: File?) {
                        call?.onCallback(source, compressFile?.absolutePath)
                    }

                    override fun onError(source: String?, e: Throwable?) {
                        call?.onCallback(source, null)
                    }
                }).launch()
            })
            .forResultActivity(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // A null or empty result does nothing, and only the first item is used.
                    if (result?.isNotEmpty() == true) {
                        val localMedia = result[0]!!
                        // On a successful upload, the key from the response JSON is appended to a
                        // fixed base address to form pathUrl. A failed upload shows a toast and
                        // sends no request.
                        QiniuTools.uploadFile(localMedia, { key: String?, info: ResponseInfo?, res: JSONObject ->
                            if (info?.isOK == true) {
                                pathUrl = "https://img.school-media.example/" + res.getString("key")
                                // Same dispatch as in initObserver. Role type 2 passes the school
                                // value, role type 1 also passes studentId, and an update carries
                                // the current faceId.
                                when (appViewModel.role.value?.type) {
                                    2 -> {
                                        if (isCertification) {
                                            mViewModel.faceUpdateLibrary(pathUrl, faceId, appViewModel.school.value!!.value)
                                        } else {
                                            mViewModel.faceAddLibrary(appViewModel.school.value!!.value, pathUrl)
                                        }
                                    }
                                    1 -> {
                                        if (isCertification) {
                                            mViewModel.faceUpdateLibraryForStudent(pathUrl, faceId, appViewModel.school.value!!.value, studentId)
                                        } else {
                                            mViewModel.faceAddLibraryForStudent(appViewModel.school.value!!.value, pathUrl, studentId)
                                        }
                                    }
                                }
                            } else {
                                toast("图片上传失败")
                            }
                        }, 3)
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * Observed with the fragment as owner. A non-empty value is reset to empty before it is used,
     * so the same URL is not sent again when observation resumes; that empty write arrives here
     * and is skipped by the check.
     */
    override fun initObserver() {
        eventViewModel.getFacePictureData.observe(this) {
            if (it.isNotEmpty()) {
                eventViewModel.getFacePictureData.value = ""
                pathUrl = it
                when (appViewModel.role.value?.type) {
                    2 -> {
                        if (isCertification) {
                            mViewModel.faceUpdateLibrary(pathUrl, faceId, appViewModel.school.value!!.value)
                        } else {
                            mViewModel.faceAddLibrary(appViewModel.school.value!!.value, pathUrl)
                        }
                    }
                    1 -> {
                        if (isCertification) {
                            mViewModel.faceUpdateLibraryForStudent(pathUrl, faceId, appViewModel.school.value!!.value, studentId)
                        } else {
                            mViewModel.faceAddLibraryForStudent(appViewModel.school.value!!.value, pathUrl, studentId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Kept in a field so onDestroy can cancel a countdown that is still running.
     */
    private var countDownTimer: CountDownTimer? = null
    private val countTime = 3L
    @SuppressLint("SetTextI18n")
    private fun showDialog() {
        val dialogView = LayoutInflater.from(mActivity).inflate(
            R.layout.dialog_success,
            null
        )

        val tvTime: TextView = dialogView.findViewById(R.id.tv_time)

        val dialog = AlertDialog.Builder(mActivity)
            .setView(dialogView)
            .show()
        // Runs 3000 ms with 1000 ms ticks, and the label shows whole seconds by integer division.
        // For example, 2400 ms left shows 2.
        countDownTimer = object : CountDownTimer(countTime * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvTime.text = "${(millisUntilFinished / 1000).toInt()}秒后自动跳转..."
            }

            // On finish it closes the dialog and pops this screen, so success always leaves after
            // the countdown.
            override fun onFinish() {
                dialog.dismiss()
                nav().navigateUp()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Sets the toolbar title and back action, dark status-bar icons, a visible bar and padding for
     * customToolbar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("人脸认证")
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(customToolbar)
            init()
        }
    }

    /**
     * Cancelling here stops a pending onFinish from calling dismiss and navigateUp after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
