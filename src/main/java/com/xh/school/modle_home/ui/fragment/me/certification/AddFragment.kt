/*
 * Collects a real name, an ID number, a phone number and photos of both sides of an ID card, then
 * submits them through RealNameAuthViewModel as a new or an edited real-name authentication.
 * initView picks the mode from the hasRealAuth argument. In edit mode it asks the view model for
 * the stored record, and the observer set in onRequestSuccess fills the fields and card images
 * from it. Tapping a card slot checks permissions and calls pickIdCardImage, which keeps the
 * chosen LocalMedia in frontPicture or backPicture. Submit validates the form, uploads the picked
 * images one after another with QiniuTools.uploadFile, builds a URL from each returned key and
 * only then calls the view model; success and error both navigate to infoFragment3, with type "0"
 * or "1".
 */
package com.xh.school.modle_home.ui.fragment.me.certification

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xh.library.common.base.appContext
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.me.RealAuthBean
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.GlideEngine
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.RealNameAuthViewModel
import java.io.File
import kotlinx.android.synthetic.main.fragment_me_certificate_add.*
import org.json.JSONException
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * mViewModel, used throughout, is a RealNameAuthViewModel because of the type argument given to
 * BaseVmFragment.
 */
class AddFragment : BaseVmFragment<RealNameAuthViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_me_certificate_add

    /**
     * Portrait-side image picked during this visit; it is null until pickIdCardImage(1) delivers a
     * result. submitAdd asserts it is non-null, and the submit checks reject a null value only
     * when isEdit is false.
     */
    var frontPicture: LocalMedia? = null
    /**
     * Back-side image picked during this visit, set by pickIdCardImage with any side other than 1;
     * in add mode the same null rule as frontPicture applies.
     */
    var backPicture: LocalMedia? = null
    /**
     * Stored record delivered by realAuthInfoData. submitEdit will not run while it is null, and
     * it takes the record id and the stored image URLs from here for any side that was not picked
     * again.
     */
    private var realAuthBean: RealAuthBean? = null
    /**
     * True only when the hasRealAuth argument is 1. It routes submit to submitEdit, drops the two
     * photo checks, and makes the record observer show the noDes fields.
     */
    var isEdit = false

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // arguments is tested first because requireArguments throws when no bundle was passed. A
        // missing key reads as 0, so hasRealAuth = 1 gives edit mode, while 0 or no argument
        // leaves add mode.
        if (arguments != null && requireArguments().getInt("hasRealAuth") == 1) {
            isEdit = true
            //获取个人实名认证信息后设置人脸图片
            mViewModel.getRealNameAuth()
            // Both slot overlays are hidden at once in edit mode because the stored card images
            // will fill the slots. In add mode each overlay is hidden only after its side has been
            // picked.
            imageView14.gone()
            imageView15.gone()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // The payload is ignored. The result page is built from whatever the three text fields
        // hold when the value arrives.
        mViewModel.realNameAuthenticationData.observe(this) {
            //提交认证成功
            eventViewModel.meInfoChangeEvent.value = true
            // Passes the entered name, ID number and phone with type "0"; the error path passes
            // "1" instead, with the error message.
            nav().navigateAnim(
                R.id.infoFragment3,
                Bundle().apply {
                    putString("name", et_name.text.toString())
                    putString("idcard", editTextText2.text.toString())
                    putString("phone", editTextText3.text.toString())
                    putString("type", "0")
                },
                R.id.meAccountSecurityFragment
            )
        }
        // Caches the record for submitEdit and fills the form. Edit mode shows the noDes fields,
        // and the other mode shows realName, identityCard and mobile.
        mViewModel.realAuthInfoData.observe(this) {
            realAuthBean = it
            if (isEdit) {
                et_name.setText(it.noDesRealName)
                editTextText2.setText(it.noDesIdCard)
                editTextText3.setText(it.noDesMobile)
            } else {
                et_name.setText(it.realName)
                editTextText2.setText(it.identityCard)
                editTextText3.setText(it.mobile)
            }
            // imageCoin goes to the first slot and imageFlip to the second, the same pairing
            // submitEdit uses when it keeps stored URLs. Glide is given the application context,
            // so these loads are not tied to this fragment's lifecycle.
            Glide.with(appContext).load(it.imageCoin).into(iv_id_card1)
            Glide.with(appContext).load(it.imageFlip).into(iv_id_card2)
        }
    }

    /**
     * Sends the error message to infoFragment3 through the action from this fragment, with type
     * "1" where the success path uses "0".
     */
    override fun onRequestError(loadStatus: LoadStatusEntity) {
        //提交认证失败
        nav().navigateAnim(
            R.id.action_addFragment4_to_infoFragment3,
            Bundle().apply {
                putString("message", loadStatus.errorMessage)
                putString("type", "1")
            }
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewClick() {
        // One click handler covers all three views, and the when picks the branch by the clicked
        // view's id.
        setOnclickNoRepeat(iv_id_card1, iv_id_card2, btn_submit) {
            when (it.id) {
                R.id.iv_id_card1 -> {
                    // The check covers all three permissions. If any one
                    // is missing, the request path is taken.
                    if (PermissionUtils.isGranted(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        // Side 1 is the portrait slot, iv_id_card1.
                        pickIdCardImage(1)
                    } else {
                        // The explanation snackbar appears before the system prompt and is
                        // dismissed in both callbacks, so it stays up only while the request is
                        // pending.
                        SnackBarUtil.show(
                            lifecycleActivity, customToolbar,
                            "存储，相机权限说明",
                            "使用存储，相机功能是为了进行拍摄照片"
                        )
                        PermissionUtils.permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ).callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                SnackBarUtil.dismiss()
                                pickIdCardImage(1)
                            }

                            override fun onDenied() {
                                SnackBarUtil.dismiss()
                                // The dialog's positive action opens this app's system details
                                // page, built from the package name, where the permissions can be
                                // turned on by hand.
                                showDialogMessage(
                                    "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示",
                                    positiveAction = {
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = Uri.parse("package:${lifecycleActivity?.packageName}")
                                        startActivity(intent)
                                    })
                            }
                        }).request()
                    }
                }
                // Same flow as the first slot, but every path ends in side 2, which fills
                // iv_id_card2 and backPicture.
                R.id.iv_id_card2 -> {
                    if (PermissionUtils.isGranted(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        pickIdCardImage(2)
                    } else {
                        SnackBarUtil.show(
                            lifecycleActivity, customToolbar,
                            "存储，相机权限说明",
                            "使用存储，相机功能是为了进行拍摄照片"
                        )
                        PermissionUtils.permission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        ).callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                SnackBarUtil.dismiss()
                                pickIdCardImage(2)
                            }

                            override fun onDenied() {
                                SnackBarUtil.dismiss()
                                showDialogMessage(
                                    "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示",
                                    positiveAction = {
                                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = Uri.parse("package:${lifecycleActivity?.packageName}")
                                        startActivity(intent)
                                    })
                            }
                        }).request()
                    }
                }
                // Checks run in order and only the first failure is shown. For example, a
                // 17-character ID number together with an empty phone shows only the ID-number
                // toast. Lengths are counted in characters (18 for the ID, 11 for the phone) and
                // the content itself is not checked.
                R.id.btn_submit -> {
                    if (et_name.text.isNullOrEmpty()) {
                        toast("请输入真实姓名")
                    } else if (editTextText2.text.isNullOrEmpty()) {
                        toast("请输入身份证号")
                    } else if (editTextText2.text.length != 18) {
                        toast("请输入正确的身份证号")
                    } else if (editTextText3.text.isNullOrEmpty()) {
                        toast("请输入手机号码")
                    } else if (editTextText3.text.length != 11) {
                        toast("请输入正确的手机号码")
                    } else if ((frontPicture == null) && !isEdit) {
                        toast("请拍摄身份证头像面")
                    } else if ((backPicture == null) && !isEdit) {
                        toast("请拍摄身份证国徽面")
                    } else {
                        if (isEdit) {
                            submitEdit()
                        } else {
                            submitAdd()
                        }
                    }
                }
            }
        }
    }

    /**
     * The back upload is nested inside the front upload's callback, so it starts only after the
     * front succeeds, and both URLs exist together when realNameAuthentication is called. A failed
     * upload shows a toast and ends the chain without reaching the view model.
     */
    private fun submitAdd() {
        //提交图片到七牛云
        QiniuTools.uploadFile(
            frontPicture!!,
            { key, info, response ->
                if (info.isOK) {
                    try {
                        // Each stored URL is a fixed prefix plus the key field of the upload
                        // response. getString throws JSONException when the key is missing, and
                        // the catch only logs it, so the flow ends silently.
                        val frontUri =
                            "https://img.campus.example/" + response.getString("key")
                        Log.d("TAG", "上传图片结果:$frontUri")
                        QiniuTools.uploadFile(
                            backPicture!!,
                            { key, info, response ->
                                if (info.isOK) {
                                    try {
                                        val backUri =
                                            "https://img.campus.example/" + response.getString("key")
                                        //掉认证接口
                                        Log.d("TAG", "上传图片结果:$backUri")
                                        // The text fields are read when this callback runs, not
                                        // when submit was tapped.
                                        mViewModel.realNameAuthentication(
                                            et_name.text.toString(),
                                            editTextText2.text.toString(),
                                            editTextText3.text.toString(),
                                            frontUri,
                                            backUri
                                        )
                                    } catch (e: JSONException) {
                                        Log.e("TAG", "onResult: ", e)
                                    }
                                } else {
                                    toast("国徽面图片上传失败")
                                }
                            },
                            3
                        )
                    } catch (e: JSONException) {
                        Log.e("TAG", "onResult: ", e)
                    }
                } else {
                    toast("人像面图片上传失败")
                }
            },
            3
        )
    }

    /**
     * In edit mode, frontPicture and backPicture hold only images picked during this visit. Any
     * side left null keeps the stored URL from realAuthBean, and only the newly picked sides are
     * uploaded.
     */
    private fun submitEdit() {
        // Blocks a submit made before realAuthInfoData has delivered the stored record, because
        // every branch below needs its id.
        if (realAuthBean == null) {
            toast("网络异常,请稍后重试!")
            return
        }
        //验证图片上传
        if ((frontPicture == null) && (backPicture == null)) {
            // Nothing was picked again, so no upload happens and both stored URLs are sent back
            // unchanged.
            mViewModel.editRealNameAuth(
                realAuthBean!!.id,
                et_name.text.toString(),
                editTextText2.text.toString(),
                editTextText3.text.toString(),
                realAuthBean!!.imageCoin,
                realAuthBean!!.imageFlip,
            )
        } else if ((frontPicture == null) && (backPicture != null)) {
            // Only the back is uploaded. The stored imageCoin stays as the front URL.
            QiniuTools.uploadFile(
                backPicture!!,
                { key, info, response ->
                    if (info.isOK) {
                        try {
                            val backUri =
                                "https://img.campus.example/" + response.getString("key")
                            //掉认证接口
                            Log.d("TAG", "上传图片结果:$backUri")
                            mViewModel.editRealNameAuth(
                                realAuthBean!!.id,
                                et_name.text.toString(),
                                editTextText2.text.toString(),
                                editTextText3.text.toString(),
                                realAuthBean!!.imageCoin,
                                backUri
                            )
                        } catch (e: JSONException) {
                            Log.e("TAG", "onResult: ", e)
                        }
                    } else {
                        toast("国徽面图片上传失败")
                    }
                },
                3
            )
        } else if ((frontPicture != null) && (backPicture == null)) {
            // Only the front is uploaded. The stored imageFlip stays as the back URL.
            QiniuTools.uploadFile(
                frontPicture!!,
                { key, info, response ->
                    if (info.isOK) {
                        try {
                            val frontUri =
                                "https://img.campus.example/" + response.getString("key")
                            //掉认证接口
                            Log.d("TAG", "上传图片结果:$frontUri")
                            mViewModel.editRealNameAuth(
                                realAuthBean!!.id,
                                et_name.text.toString(),
                                editTextText2.text.toString(),
                                editTextText3.text.toString(),
                                frontUri,
                                realAuthBean!!.imageFlip
                            )
                        } catch (e: JSONException) {
                            Log.e("TAG", "onResult: ", e)
                        }
                    } else {
                        toast("人像面图片上传失败")
                    }
                },
                3
            )
        } else if ((frontPicture != null) && (backPicture != null)) {
            // Both sides are uploaded in sequence, as in submitAdd, and the record is then edited
            // with both new URLs. A failure on either upload shows that side's toast and ends the
            // chain.
            QiniuTools.uploadFile(
                frontPicture!!,
                { key, info, response ->
                    if (info.isOK) {
                        try {
                            val frontUri =
                                "https://img.campus.example/" + response.getString("key")
                            Log.d("TAG", "上传图片结果:$frontUri")
                            QiniuTools.uploadFile(
                                backPicture!!,
                                { key, info, response ->
                                    if (info.isOK) {
                                        try {
                                            val backUri =
                                                "https://img.campus.example/" + response.getString(
                                                    "key"
                                                )
                                            //掉认证接口
                                            Log.d("TAG", "上传图片结果:$backUri")
                                            mViewModel.editRealNameAuth(
                                                realAuthBean!!.id,
                                                et_name.text.toString(),
                                                editTextText2.text.toString(),
                                                editTextText3.text.toString(),
                                                frontUri,
                                                backUri
                                            )
                                        } catch (e: JSONException) {
                                            Log.e("TAG", "onResult: ", e)
                                        }
                                    } else {
                                        toast("国徽面图片上传失败")
                                    }
                                },
                                3
                            )
                        } catch (e: JSONException) {
                            Log.e("TAG", "onResult: ", e)
                        }
                    } else {
                        toast("人像面图片上传失败")
                    }
                },
                3
            )
        }
    }

    /**
     * side 1 fills the front slot. Any other value fills the back slot.
     */
    fun pickIdCardImage(side: Int) {
        // Opens the gallery limited to one image in single mode. Camera shots go to the app's
        // external Pictures directory, or to an empty path when that directory is unavailable.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "")
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {
                        }

                        // Hands the compressed file's path back to the selector through call.
                        override fun onSuccess(source: String?, compressFile: File?) {
                            if (call != null) {
                                call.onCallback(source, compressFile?.absolutePath)
                            }
                        }

                        override fun onError(source: String?, e: Throwable?) {
                            if (call != null) {
                                // On failure a null path is reported for the source, so the
                                // selection still completes without a compressed copy.
                                call.onCallback(source, null)
                            }
                        }
                    }).launch()
            })
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first item is used; with one image in single mode there is at most
                    // one.
                    if (result.isNotEmpty()) {
                        if (side == 1) {
                            // The preview uses the compressed file when there is one and the
                            // original path otherwise. The whole LocalMedia is stored below and
                            // later given to QiniuTools.uploadFile as it is.
                            if (result[0].isCompressed) {
                                Glide.with(appContext).load(result[0].compressPath).into(iv_id_card1)
                            } else {
                                Glide.with(appContext).load(result[0].path).into(iv_id_card1)
                            }
                            // Hides this slot's overlay once a picture is shown. In edit mode
                            // initView has already hidden it.
                            imageView14.gone()
                            frontPicture = result[0]
                        } else {

                            if (result[0].isCompressed) {
                                Glide.with(appContext).load(result[0].compressPath).into(iv_id_card2)
                            } else {
                                Glide.with(appContext).load(result[0].path).into(iv_id_card2)
                            }
                            imageView15.gone()
                            backPicture = result[0]
                        }
                    }
                }

                // Cancelling leaves any earlier pick and preview in place.
                override fun onCancel() {
                }
            })
    }

    /**
     * Sets the toolbar title, a white background and a black back icon. ImmersionBar then shows
     * the bars, switches the status bar to dark text and adjusts customToolbar through titleBar so
     * it clears the status bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar.initBack("实名认证")
        customToolbar.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black)
        )
        customToolbar.setCenterTitleColor(getColorExt(R.color.colorGray))
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()
    }
}
