/*
 * Shows and edits the signed-in teacher's profile: avatar, nickname, real name, gender, phone,
 * teacher card, plus logout. initView and onHiddenChanged read schoolId from the arguments and
 * request profile data through MeMainViewModel. Observers registered in onRequestSuccess repaint
 * the views whenever that LiveData emits. Click handlers either navigate to an edit screen or send
 * a single field to updateUserInfo or teacherCard. The resulting updateData emission triggers a
 * fresh profile fetch, so the screen always redraws from server data. isEdit and noDesMobile are
 * set by the observers and later read by the click handlers, so those handlers depend on data
 * having arrived.
 */
package com.xh.school.modle_home.ui.fragment.me.info

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.textString
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.GlideEngine
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.MeMainViewModel
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder
import java.io.File
import org.json.JSONException
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 描述  用户个人信息
 */
class MeUserInfoFragment : BaseVmFragment<MeMainViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_main_me_info_main

    /**
     * Holds the last index chosen in the gender picker and is used to preselect it. It starts at
     * 0, the first entry, and is never read back from the loaded profile.
     */
    private var gender = 0
    /**
     * The position of each label is the gender code sent to the server and matched in the
     * userTeacherInfoData observer: 0, 1 or 2.
     */
    private val mSexOption = arrayListOf(
        "男",
        "女",
        "保密"
    )
    /**
     * Filled from the "schoolId" argument and passed to every profile and wallet request.
     */
    private var schoolId = ""
    /**
     * Set from the loaded profile. Until data arrives it stays empty, and the phone row ignores
     * taps.
     */
    private var noDesMobile = ""
    /**
     * Keeps the card number typed into the dialog so the teacherCardData observer can display it
     * after the request succeeds.
     */
    private var teacherCard = ""
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // The !! throws if arguments exist but lack "schoolId", so callers must always supply
            // it.
            schoolId = it.getString("schoolId")!!
        }
        // Both requests start together. Their replies can arrive in either order, which is why the
        // wallet observer fetches the profile again.
        mViewModel.getUserTeacherInfo(schoolId)
        mViewModel.synSignWallet(schoolId)
        // Walks every menu entry of every permission group. A match on the first id reveals the
        // teacher-card row and its divider. A match on the second id makes that row non-clickable.
        appViewModel.userPermission.value?.let { list ->
            list.forEach { item ->
                item.menuList.forEach {
                    if (it.iconId=="1651425275990659074"){
                        requireView().findViewById<ConstraintLayout>(R.id.cl_teacher_card).visible()
                        requireView().findViewById<View>(R.id.line2).visible()
                    }
                    if (it.iconId=="1952200933347983361"){
                        requireView().findViewById<ConstraintLayout>(R.id.cl_teacher_card).setClickable(false)
                    }
                }
            }
        }

    }


    /**
     * When the fragment is shown again, for example after returning from an edit screen, it
     * reloads the profile and re-applies the teacher-card visibility. The non-clickable rule is
     * not repeated here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            arguments?.let {
                schoolId = it.getString("schoolId")!!
            }
            mViewModel.getUserTeacherInfo(schoolId)
            appViewModel.userPermission.value?.let { list ->
                list.forEach { item ->
                    item.menuList.forEach {
                        if (it.iconId=="1651425275990659074"){
                            requireView().findViewById<ConstraintLayout>(R.id.cl_teacher_card).visible()
                            requireView().findViewById<View>(R.id.line2).visible()
                        }
                    }
                }
            }
        }
    }

    override fun onRequestSuccess() {
        // isEdit must be set before the profile is drawn, because the profile observer reads it.
        // Refetching here redraws the edit arrow even if the profile reply arrived before this
        // one.
        mViewModel.synSignWalletData.observe(this) {
            isEdit = it.updateReal
            mViewModel.getUserTeacherInfo(schoolId)
        }

        mViewModel.userTeacherInfoData.observe(this) {
            // Falls back to a fixed default head image when headUrl is null or empty.
            if (!it.headUrl.isNullOrEmpty() && it.headUrl.isNotEmpty()) {
                CustomBindAdapter.circleImageUrl(
                    requireView().findViewById<AppCompatImageView>(R.id.img_user_head), it.headUrl
                )
            } else {
                CustomBindAdapter.circleImageUrl(
                    requireView().findViewById<AppCompatImageView>(R.id.img_user_head),
                    "https://img.school-app.example/bg_head.png"
                )
            }
            // The shown number comes from mobile, while noDesMobile is kept separately for the
            // phone-edit screen.
            requireView().findViewById<AppCompatTextView>(R.id.tv_user_phone).text = it.mobile
            noDesMobile = it.noDesMobile
            requireView().findViewById<AppCompatTextView>(R.id.tv_user_nick).text =
                it.nickName

            if (it.realName.isNullOrEmpty() || it.realName.isEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_user_name).text =
                    "未设置"
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_user_name).text =
                    it.realName
            }

            // isEdit 0 shows the arrow next to the real name. Any other value hides it, and the
            // cl_user_name click does nothing in that case. For example, updateReal = 1 leaves the
            // name read-only.
            if (isEdit == 0) {
                requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView6).visibility = View.VISIBLE
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView6).visibility = View.INVISIBLE
            }

            // Maps the server gender code to a label. For example, picking index 1 sends "1",
            // which comes back and is shown as "女". Codes outside 0..2 display "未设置".
            when (it.gender) {
                0 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "男"
                }
                1 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "女"
                }
                2 -> {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "保密"
                }
                else -> {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_user_sex).text = "未设置"
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tv_teacher_card).text = it.icNo
        }
        // Fires after any single-field update, such as gender or headUrl. It reloads the profile
        // and raises meInfoChangeEvent so other screens observing it can refresh.
        mViewModel.updateData.observe(this) {
            mViewModel.getUserTeacherInfo(schoolId)
            eventViewModel.meInfoChangeEvent.value = true
        }
        //教师卡绑定
        mViewModel.teacherCardData.observe(this) {
            // Displays the locally typed card number, not a value taken from the response.
            requireView().findViewById<AppCompatTextView>(R.id.tv_teacher_card).text = teacherCard
        }
    }

    override fun onBindViewClick() {
        // One handler serves all listed views and branches on the clicked view's id.
        setOnclickNoRepeat(
            requireView().findViewById<ConstraintLayout>(R.id.click_update_nick),
            requireView().findViewById<AppCompatImageView>(R.id.img_user_head),
            requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView5),
            requireView().findViewById<ConstraintLayout>(R.id.cl_sex),
            requireView().findViewById<ConstraintLayout>(R.id.cl_user_name),
            requireView().findViewById<ConstraintLayout>(R.id.cl_phone),
            requireView().findViewById<ConstraintLayout>(R.id.cl_teacher_card),
            requireView().findViewById<Button>(R.id.btn_submit)
        ) {
            when (it.id) {
                R.id.cl_user_name -> {
                    // Real-name editing is allowed only while isEdit is 0, the same condition that
                    // shows the arrow.
                    if (isEdit == 0) {
                        val bundle = Bundle()
                        // Passes the currently displayed text. When no real name is set, that text
                        // is "未设置".
                        bundle.putString(
                            "name",
                            requireView().findViewById<AppCompatTextView>(R.id.tv_user_name).text.toString()
                        )
                        nav().navigateAnim(R.id.action_MeUserInfoFragment_to_updateNameFragment, bundle)
                    }
                }
                //修改昵称
                R.id.click_update_nick -> {
                    val bundle = Bundle()
                    bundle.putString(
                        "name",
                        requireView().findViewById<AppCompatTextView>(R.id.tv_user_nick).text.toString()
                    )
                    nav().navigateAnim(R.id.action_MeUserInfoFragment_to_updateNickFragment, bundle)
                }
                //修改头像
                R.id.img_user_head, R.id.appCompatImageView5 -> {
                    // All three permissions must already be granted to open the picker directly.
                    // Otherwise a rationale snackbar is shown while the system request runs, and
                    // it is dismissed on either outcome.
                    if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
                        openAlbum()
                    } else {
                        SnackBarUtil.show(
                            mActivity,
                            requireView().findViewById<AppCompatImageView>(R.id.appCompatImageView5),
                            "存储，相机权限说明",
                            "使用存储，相机功能是为了进行拍摄图片及图片的选择"
                        )
                        PermissionUtils.permission(
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"
                        ).callback(object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                SnackBarUtil.dismiss()
                                openAlbum()
                            }

                            // On denial, the positive action opens this app's system details
                            // settings page.
                            override fun onDenied() {
                                SnackBarUtil.dismiss()
                                showDialogMessage("当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示",
                                    positiveAction = {
                                        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        intent.data = android.net.Uri.parse("package:${lifecycleActivity?.packageName}")
                                        startActivity(intent)
                                    }
                                )

                            }
                        }).request()
                    }
                }
                //修改性别
                R.id.cl_sex -> {
                    showSexPickerView()
                }
                //手机号码
                R.id.cl_phone -> {
                    // Navigates only once the profile has supplied noDesMobile, and passes it
                    // instead of the displayed mobile.
                    if (noDesMobile.isNotEmpty()) {
                        val bundle = Bundle()
                        bundle.putString(
                            "mobile",
                            noDesMobile
                        )
                        nav().navigateAnim(R.id.action_MeUserInfoFragment_to_updatePhoneFragment, bundle)
                    }
                }
                //教师卡绑定
                R.id.cl_teacher_card -> {
                    // Numeric input limited to 6–20 characters. The input callback is empty, so
                    // the value is read only when the positive button is pressed.
                    MaterialDialog.Builder(mActivity)
                        .title("填写卡号") //标题
                        .content("请在下方输入框输入卡号") //内容
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("请输入卡号", "", false,object :MaterialDialog.InputCallback{
                            override fun onInput(dialog: MaterialDialog, input: CharSequence?) {

                            }
                        }) //提示语，预设值，是否允许空白，输入回调
                        .inputRange(6, 20) //限制输入字符长度
                        .cancelable(true) //返回键是否能取消
                        .negativeText("取消") //取消文本
                        .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                            teacherCard = dialog.inputEditText!!.textString()
                            // appViewModel.school must hold a value here, or the !! throws.
                            mViewModel.teacherCard(teacherCard, appViewModel.school.value!!.value)
                        })
                        .cancelable(false)
                        .show()
                }
                //退出登录
                R.id.btn_submit -> {
                    // On confirm, clears the login flag and erases the password on both the cached
                    // user and the in-memory userinfo before writing the cached user back. It then
                    // navigates to the login screen.
                    showDialogMessage("确认退出", positiveButtonText = "确定", positiveAction = {
                        CacheUtil.isLogin = false
                        val bean = CacheUtil.user
                        if (bean != null) {
                            // When no user is cached, no fields are cleared and null is written
                            // back.
                            bean.pwd = null
                            appViewModel.userinfo.value?.pwd = null
                        }
                        CacheUtil.user = bean
                        //跳转到登录页面
                        nav().navigateAnim(R.id.action_MeUserInfoFragment_to_loginFragment, null, R.id.loginFragment)
                        }, negativeButtonText = "取消", negativeAction = {

                    })
                }
            }
        }

    }


    /**
     * Sets up the toolbar's back button, title and white theme. It then keeps the system bars
     * visible with dark status-bar icons and lets ImmersionBar offset the toolbar below the status
     * bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).initBack("个人信息")
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setWhiteTheme(
            getColorExt(R.color.white), getDrawableExt(R.drawable.ic_svg_back_black)
        )
        requireView().findViewById<CustomToolBar>(R.id.customToolbar).setCenterTitleColor(
            getColorExt(R.color.colorGray)
        )
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
            .init()
    }

    /**
     * Defaults to 0 (editable) until synSignWalletData delivers updateReal.
     */
    private var isEdit = 0
    /**
     * 显示性别选择器
     */
    private fun showSexPickerView() {
        //条件选择器
        val pickerView = OptionsPickerBuilder(context) { _, options1, _, _ ->
            //返回的分别是三个级别的选中位置
            mViewModel.updateUserInfo("gender", options1.toString())
            // Sends the picker index straight through as the gender code. Success is reflected
            // through updateData, which refetches the profile.
            gender = options1
            false
        }.setTitleText(getString(R.string.title_sex_select)).setSelectOptions(gender).build<Any>()
        // The picker rows come from mSexOption, so options1 is always 0, 1 or 2.
        pickerView.setPicker(mSexOption.toArray())
        pickerView.show()
    }

    @SuppressLint("CheckResult")
    fun openAlbum() {
        // Opens a single-image gallery picker. Camera shots go to the app-specific Pictures
        // directory, or an empty path if that directory is unavailable.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "") //自定义相机输出目录
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCompressEngine(CompressFileEngine { context, source, listener ->
                //自定义压缩
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(source: String, compressFile: File?) {
                            listener?.onCallback(source, compressFile?.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            // On compression failure, null is passed so the selector receives no
                            // compressed path for that source.
                            listener?.onCallback(source, null)
                        }
                    }).launch()
            })
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    if (result.isNotEmpty()) {
                        // Uploads only the first result, since selection is limited to one image.
                        QiniuTools.uploadFile(result[0]!!, { key, info, res ->
                            if (info.isOK) {
                                try {
                                    // Builds the public avatar URL by appending the upload
                                    // response's "key" to the image host. It is then saved as
                                    // headUrl, and the updateData observer redraws the avatar.
                                    val imgUrl =
                                        "https://img.school-app.example/" + res.getString("key")
                                    mViewModel.updateUserInfo("headUrl",imgUrl)
                                    Log.d("TAG", "上传图片结果:${imgUrl}")
                                } catch (e: JSONException) {
                                    // A response without "key" is logged, and the avatar is left
                                    // unchanged.
                                    Log.e(
                                        "TAG",
                                        "onResult: ",
                                        e
                                    )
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

}
