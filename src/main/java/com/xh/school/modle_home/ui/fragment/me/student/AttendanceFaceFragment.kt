/*
 * Lets a student choose or take a face photo, upload it, and submit it as a face-attendance record
 * for the student id passed in the arguments. When the view is created, a bottom sheet opens at
 * once with three rows: gallery, camera, or leave the screen. The gallery and camera rows first
 * check storage and camera permissions, then run PictureSelector with Luban compression, and store
 * the first result in facePicture and the head image view. Submit needs facePicture: it uploads
 * the photo through QiniuTools and passes the stored image address with studentId to
 * StudentViewModel.attendanceFace. The screen closes when attendanceFaceData emits.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appContext
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.dismissDialog
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.showLoadingDialog
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.initBack
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.GlideEngine
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.StudentViewModel
import java.io.File
import org.json.JSONException
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class AttendanceFaceFragment : BaseVmFragment<StudentViewModel>() {

    /**
     * Bottom sheet built once in initView and reused afterwards; tapping the head image shows it
     * again, so initView must have run before that click can work.
     */
    private lateinit var dialog: MaterialDialog
    /**
     * Id read from the "id" argument and sent unchanged, together with the uploaded image address,
     * to attendanceFace.
     */
    private var studentId = ""

    /**
     * Last photo picked from the gallery or camera, null until one arrives; submit refuses to
     * upload while it is null, and each new pick replaces it.
     */
    var facePicture: LocalMedia? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_attendance_face
    }

    /**
     * Reads the student id, builds the chooser sheet and shows it immediately, so the user is
     * asked for a photo as soon as the screen opens.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // If arguments exist but carry no "id" entry this throws; with no arguments at all
            // studentId stays empty and is later sent as is.
            studentId = it.getString("id")!!
        }
        // Sheet sized to its content with 16dp corners; lifecycleOwner ties it to the activity so
        // the library dismisses it when the activity is destroyed.
        dialog = MaterialDialog(mActivity, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            cornerRadius(literalDp = 16f)
            customView(R.layout.item_bottom_select)
            lifecycleOwner(mActivity)
            // Gallery row: opens the picker directly when every listed permission is already held,
            // otherwise requests them and opens it only from onGranted.
            findViewById<LinearLayout>(R.id.linearLayout1).setOnClickListener {
                if (PermissionUtils.isGranted(
                        WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,
                        PermissionConstants.STORAGE, Manifest.permission.CAMERA
                    )
                ) {
                    //已获取权限,执行操作
                    selectPic()
                } else {
                    //尚未获取权限
                    PermissionUtils.permission(
                        WRITE_EXTERNAL_STORAGE,
                        PermissionConstants.STORAGE,
                        READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                selectPic()
                            }

                            // On denial, shows a prompt whose positive action opens this app's
                            // system settings page, addressed by a package URI built from the
                            // activity's package name.
                            override fun onDenied() {
                                //拒绝，弹出弹窗提示用户授权
                                this@AttendanceFaceFragment.showDialogMessage(
                                    "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                    "提示",
                                    positiveAction = {
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = Uri.parse("package:${lifecycleActivity?.packageName}")
                                        startActivity(intent)
                                    })
                            }
                        }).request()
                }
                // Runs right after the check or the request starts, so the sheet closes in every
                // case, including while the permission request is still pending.
                dismiss()
            }
            // Camera row: the same permission flow as the gallery row, but both paths end in
            // camera() instead of selectPic().
            findViewById<LinearLayout>(R.id.linearLayout2).setOnClickListener {
                if (PermissionUtils.isGranted(
                        WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,
                        PermissionConstants.STORAGE, Manifest.permission.CAMERA
                    )
                ) {
                    //已获取权限,执行操作
                    camera()
                } else {
                    //尚未获取权限
                    PermissionUtils.permission(
                        WRITE_EXTERNAL_STORAGE,
                        PermissionConstants.STORAGE,
                        READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                        .callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                camera()
                            }

                            override fun onDenied() {
                                //拒绝，弹出弹窗提示用户授权
                                this@AttendanceFaceFragment.showDialogMessage(
                                    "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                    "提示",
                                    positiveAction = {
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = Uri.parse("package:${lifecycleActivity?.packageName}")
                                        startActivity(intent)
                                    })
                            }
                        }).request()
                }
                dismiss()
            }
            // Third row closes the sheet and leaves the screen without choosing a photo.
            findViewById<LinearLayout>(R.id.linearLayout3).setOnClickListener {
                dismiss()
                nav().navigateUp()
            }
        }
        dialog.show()

        // Padding is cleared after show(), once the custom view is attached, so the row layout
        // fills the sheet edge to edge.
        dialog.getCustomView().setPadding(0, 0, 0, 0)
    }

    /**
     * Any emission of attendanceFaceData counts as done: the value is not read, the loading dialog
     * from submit is closed and the screen is popped.
     */
    override fun onRequestSuccess() {
        mViewModel.attendanceFaceData.observe(this) {
            dismissDialog()
            nav().navigateUp()
        }
    }

    /**
     * The three views share one no-repeat click handler, which dispatches by view id.
     */
    override fun onBindViewClick() {
        requireView().run {
            setOnclickNoRepeat(
                findViewById<Button>(R.id.btn_cancel),
                findViewById<Button>(R.id.btn_submit),
                findViewById<ImageView>(R.id.iv_head),
            ) {
                when (it.id) {
                    R.id.btn_cancel -> { //取消
                        nav().navigateUp()
                    }
                    R.id.btn_submit -> { //确定
                        // Stops before any loading dialog or upload when no photo has been picked
                        // yet.
                        if (facePicture == null) {
                            toast("请先拍照或选择照片")
                            return@setOnclickNoRepeat
                        }
                        showLoadingDialog("认证中...")
                        // The upload callback only starts the attendance request; the loading
                        // dialog shown above is dismissed when the upload fails or that request
                        // ends.
                        QiniuTools.uploadFile(facePicture!!, { key, info, res ->
                            if (info.isOK) {
                                // The upload response's "key" field is appended to a fixed host
                                // prefix to form the image address; if that field is missing,
                                // getString throws, the exception is logged, and no attendance
                                // request is sent.
                                try {
                                    val avatar = "https://img.example/" + res.getString("key")
                                    Log.d("TAG", "上传图片结果:$avatar")
                                    mViewModel.attendanceFace(studentId, avatar)
                                } catch (e: JSONException) {
                                    Log.e("TAG", "onResult: ", e)
                                }
                            } else {
                                // The upload failed, so no request will follow to end the loading,
                                // and the dialog is closed here instead.
                                dismissDialog()
                                toast("图片上传失败")
                            }
                        }, 2)
                    }
                    // Shows the same chooser sheet again so the picked photo can be replaced
                    // before submitting.
                    R.id.iv_head -> { //上传头像
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * Sets the toolbar title and back action, makes status bar text dark, and registers the
     * toolbar as titleBar so it sits below the status bar; init() applies these settings.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar)
            .initBack("人脸考勤认证")
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(true) //状态栏字体颜色为黑色
            hideBar(BarHide.FLAG_SHOW_BAR) //隐藏状态栏或导航栏或两者，不写默认不隐藏
            titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            init()
        }
    }

    //相册
    fun selectPic() {
        // Gallery picker for a single image, with Glide showing the thumbnails; photos taken from
        // inside the picker go to the app's external Pictures directory, or to an empty path when
        // that directory is unavailable.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "")
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {

                        }

                        // Hands the picker the original path together with the compressed file's
                        // path.
                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        // On compression error, reports the source with a null compressed path
                        // instead of leaving the picker waiting for a callback.
                        override fun onError(source: String?, e: Throwable?) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .setCropEngine(CropFileEngine { _, _, _, _, _ ->
            }).forResult(object : OnResultCallbackListener<LocalMedia?> {
                // Only result[0] is used, matching the limit of one selection; the preview is
                // loaded from cutPath through the application context, so the Glide request is not
                // bound to this fragment's lifecycle.
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // A null or empty result leaves the previous photo and facePicture unchanged.
                    if (!result.isNullOrEmpty()) {
                        Glide.with(appContext)
                            .load(result[0]?.cutPath)
                            .into(requireView().findViewById<ImageView>(R.id.iv_head))
                        facePicture = result[0]
                    }
                }

                // Cancelling keeps whatever photo and facePicture were set before.
                override fun onCancel() {
                }
            })
    }

    //拍照
    fun camera() {
        // Same compression and result handling as selectPic, on the camera instead of the
        // gallery; a change to one usually belongs in both.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "")
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        // Nothing needs to happen when compression starts; only the success and
                        // error callbacks report back to the picker.
                        override fun onStart() {

                        }

                        // Passes the camera shot's original and compressed paths back to the
                        // picker.
                        override fun onSuccess(source: String?, compressFile: File?) {
                            call?.onCallback(source, compressFile?.absolutePath)
                        }

                        // A compression failure still answers the picker, with a null compressed
                        // path.
                        override fun onError(source: String?, e: Throwable?) {
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .setCropEngine(CropFileEngine { _, _, _, _, _ ->
            }).forResult(object : OnResultCallbackListener<LocalMedia?> {
                // The camera returns a single shot; it is previewed from cutPath and stored in
                // facePicture, replacing any earlier pick.
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // A null or empty result leaves the previous photo and facePicture unchanged.
                    if (!result.isNullOrEmpty()) {
                        Glide.with(appContext)
                            .load(result[0]?.cutPath)
                            .into(requireView().findViewById<ImageView>(R.id.iv_head))
                        facePicture = result[0]
                    }
                }

                // Closing the camera without a shot leaves the current preview and facePicture as
                // they were.
                override fun onCancel() {

                }
            })
    }
}
