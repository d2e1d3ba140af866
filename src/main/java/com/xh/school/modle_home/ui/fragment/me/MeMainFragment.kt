/*
 * Drives the "me" tab of the home screen: it adapts the layout to the user's role type, loads
 * profile and menu data for the selected school, and turns each tap on the page into a navigation
 * call. The app-wide school observer fills schoolId and triggers the ViewModel requests. Most
 * click handlers read schoolId and show a "no school selected" toast until it is set. Profile
 * results arrive through userInfoData and fill headImage and noDesMobile, which the avatar
 * preview, teacher code and account security screens later read. A pushToken emission starts the
 * payment SDK flow, whose result comes back through onActivityResult.
 */
package com.xh.school.modle_home.ui.fragment.me

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.PermissionUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.wxapi.IPayResultCallback
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseDbFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.core.databinding.bindAdapter.CustomBindAdapter
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.util.GlideEngine
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.widget.toolbar.CustomToolBar
import com.xh.school.modle_home.R
import com.xh.school.modle_home.databinding.FragmentMeMainBinding
import com.xh.school.modle_home.vm.MeMainViewModel
import java.util.ArrayList

class MeMainFragment : BaseDbFragment<MeMainViewModel, FragmentMeMainBinding>() {
	/**
	 * Stays empty until appViewModel.school first emits; the school-scoped handlers check
	 * isNotEmpty before navigating.
	 */
	private var schoolId = ""
	/**
	 * Holds the profile avatar URL, or a default image when the profile has none; it is empty only
	 * before the first profile arrives, and then facePre opens no preview.
	 */
	var headImage = ""
	/**
	 * Copied from the profile and passed as-is to the account security screen under the key
	 * "mobile".
	 */
	private var noDesMobile = ""
	// region 生命周期
	override fun initView(savedInstanceState: Bundle?) {
		// Both variables must be set before the layout bindings can read the visibility flags or
		// send taps to ClickProxy.
		mDataBind.vm = mViewModel
		mDataBind.click = ClickProxy()
		val roleInfo= appViewModel.role.value
		// Type 2 shows the class entries, a white background and the teacher code icon; type 1
		// shows the student entries and a grey background, and hides both divider lines and the
		// code icon. A null role or any other type leaves the layout defaults.
		when (roleInfo?.type) {
			2 -> {
				mViewModel.isShowStudent.set(false)
				mViewModel.isShowClass.set(true)
				requireView().findViewById<NestedScrollView>(R.id.nsv_bg).setBackgroundColor(getColorExt(R.color.white))
				visible(requireView().findViewById(R.id.iv_teacher_code))
			}
			1   -> {
				mViewModel.isShowStudent.set(true)
				mViewModel.isShowClass.set(false)
				requireView().findViewById<NestedScrollView>(R.id.nsv_bg).setBackgroundColor(getColorExt(R.color.bg_f6))
				gone(requireView().findViewById(R.id.view_line1))
				gone(requireView().findViewById(R.id.view_line2))
				gone(requireView().findViewById(R.id.iv_teacher_code))
			}
		}

	}

	override fun initObserver() {
		// Each school emission reloads both the profile and the menu list, so switching schools
		// refreshes the whole page.
		appViewModel.school.observe(this) {
			schoolId = it.value
			mViewModel.getUserInfo(schoolId)
			mViewModel.getMenuList2(schoolId)
		}

		// Only a true event reloads the profile, reusing whatever schoolId was last set.
		eventViewModel.meInfoChangeEvent.observe(this) {
			if (it) {
				mViewModel.getUserInfo(schoolId)
			}
		}

		// For each token, token info is first requested with the current user ID. The payment SDK
		// is then set up with the token's svcUrl and a logging callback, and its screen is started
		// for a result. The cast assumes the fragment is attached to an activity.
		mViewModel.pushToken.observe(this) {
			mViewModel.getTokenInfo(CommonConstant.USER_ID, it.txVldRelaid)
			FenrevexSDK.initPayNew(lifecycleActivity as Activity, 810, 2016, it.svcUrl){
				logD("------------------1>$it")
			}
			FenrevexSDK.mIPayResultCallback = IPayResultCallback {
				logD("------------------>mIPayResultCallback:$it")
			}
			FenrevexSDK.showForResult(lifecycleActivity as Activity)
		}
		mViewModel.tokenInfo.observe(this) {

		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only a successful return with the SDK's pay request code is handled, and its "result"
		// extra is just logged.
		if (resultCode == Activity.RESULT_OK && requestCode == FenrevexSDK.RequestCode_PAY) {
			val extras = data!!.extras
			val result = extras!!.getString("result")
			logD("---------------->$result")
		}
	}


	override fun onRequestSuccess() {
		mViewModel.userInfoData.observe(this) {
			// A null or empty real name shows the placeholder "未设置" and prompts the user to
			// complete the profile; otherwise the label offers to view the profile.
			if (!it.realName.isNullOrEmpty()) {
				mViewModel.realName.set(it.realName)
				requireView().findViewById<AppCompatTextView>(R.id.roleNameTv).text = "查看个人资料"
			} else {
				mViewModel.realName.set("未设置")
				requireView().findViewById<AppCompatTextView>(R.id.roleNameTv).text = "去完善个人资料"
			}
			mViewModel.gender.set("${it.gender}")
			// Falls back to a fixed default avatar when headUrl is null or empty, so the avatar
			// view always gets a URL.
			headImage = if (!it.headUrl.isNullOrEmpty()) it.headUrl!! else "https://img.campus-photos.example/bg_head.png"
			noDesMobile = it.noDesMobile
			// A value of exactly 1 shows the grade entry; 0, null or anything else hides it. The
			// same rule applies to isCourseTeacher just below.
			if (it.isClassHeadmaster == 1) {
				mViewModel.isShowGrade.set(true)
			} else {
				mViewModel.isShowGrade.set(false)
			}
			if (it.isCourseTeacher == 1) {
				mViewModel.isShowCourse.set(true)
			} else {
				mViewModel.isShowCourse.set(false)
			}

			CustomBindAdapter.circleImageUrl(requireView().findViewById<AppCompatImageView>(R.id.faceImg), headImage)
		}
		mViewModel.menuListData2.observe(this) {
			// Publishes the menu list as app-wide userPermission so that other screens can read it
			// from the shared ViewModel.
			appViewModel.userPermission.value = it
		}
	}

	fun getWifiMac(context: Context): String {
		return (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress

	}
	// endregion

	// region 重写父类的方法
	/**
	 * 实现父类方法，设置沉浸式
	 */
	override fun initImmersionBar() {
		super.initImmersionBar()
		// Uses dark status bar icons, keeps the bars visible and pads customToolbar below the
		// transparent status bar; init() applies these settings.
		with(ImmersionBar.with(this)) {
			statusBarDarkFont(true)
			hideBar(BarHide.FLAG_SHOW_BAR)
			titleBar(requireView().findViewById<CustomToolBar>(R.id.customToolbar))
			transparentStatusBar()//透明状态栏
			init()
		}
	}

	/**
	 * The page uses its own customToolbar from the layout, and initImmersionBar positions that
	 * toolbar.
	 */
	override fun showToolBar(): Boolean {
		return false
	}

	// endregion

	// region inner class区域
	inner class ClickProxy {

		/**
		 * With storage and camera permissions granted, previews headImage as a one-item list
		 * starting at index 0. Otherwise it shows a rationale snackbar, requests the permissions,
		 * and on grant opens the same preview. On denial it shows a dialog that can open this
		 * app's system settings page.
		 */
		fun facePre() {
			try {
				if (PermissionUtils.isGranted(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA)) {
					if (headImage.isNotEmpty()) {
						val selectList: MutableList<LocalMedia> = ArrayList()
						val media = LocalMedia()
						media.path = headImage
						selectList.add(media)
						PictureSelector.create(mActivity)
							.openPreview()
							.setImageEngine(GlideEngine.createGlideEngine())
							.setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
								// Deleting is a no-op, and returning false from the long-press
								// hook leaves the default handling in place.
								override fun onPreviewDelete(position: Int) {}
								override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
									return false
								}
							})
							.startActivityPreview(0, false, selectList as ArrayList<LocalMedia>)
					}

				} else {
					SnackBarUtil.show(mActivity,
						requireView().findViewById<AppCompatImageView>(R.id.faceImg),
						"存储，相机权限说明",
						"使用存储，相机功能是为了进行拍摄图片及图片的选择")
					// The rationale snackbar stays up during the system prompt, and both callbacks
					// dismiss it.
					PermissionUtils.permission(
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA)
						.callback(object : PermissionUtils.SimpleCallback {
							override fun onGranted() {
								SnackBarUtil.dismiss()

								if (headImage.isNotEmpty()) {
									val selectList: MutableList<LocalMedia> = ArrayList()
									val media = LocalMedia()
									media.path = headImage
									selectList.add(media)
									PictureSelector.create(mActivity)
										.openPreview()
										.setImageEngine(GlideEngine.createGlideEngine())
										.setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
											override fun onPreviewDelete(position: Int) {}
											override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean {
												return false
											}
										})
										.startActivityPreview(0, false, selectList as ArrayList<LocalMedia>)
								}
							}

							override fun onDenied() {
								SnackBarUtil.dismiss()
								showDialogMessage(this@MeMainFragment,
									"当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", "提示",
									positiveAction = {
										// 跳转到本应用的系统设置页，由用户手动开启权限
										val intent = Intent(
											Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
										intent.data = Uri.parse("package:" + lifecycleActivity?.packageName)
										startActivity(intent)
									})
							}

						}).request()

				}

			} catch (e: Exception) {
				// Any exception from the permission or preview calls is only printed, so the tap
				// silently does nothing.
				e.printStackTrace()
			}

		}


		fun clickUserInfo() {
			//个人信息
			try {
				if (schoolId.isNotEmpty()) {
					val bundle = bundleOf(Pair("schoolId", schoolId))
					navigateAnim(nav(), R.id.action_homeFragment_to_mainFragment, bundle)
				} else {
					toast("未选择学校")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		fun teacherCode() {
			//我的老师二维码
			try {
				val bundle = Bundle()
				// This handler checks the school LiveData value, not schoolId, and also sends the
				// school label, display name and avatar.
				if (appViewModel.school.value == null) {
					toast("未选择学校")
				} else {
					bundle.putString("schoolName", appViewModel.school.value?.label)
					bundle.putString("userName", mViewModel.realName.get())
					bundle.putString("userHead", headImage)
					bundle.putString("schoolId", schoolId)
					navigateAnim(nav(), R.id.action_homeFragment_to_meTeacherCodeFragment, bundle)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		fun clickClass() {
			//我是班主任
			try {
				// One specific user ID gets a "not yet open" toast before the school check runs.
				if(CommonConstant.USER_ID == "770951592999387136"){
					toast("暂未开放")
				} else if (schoolId.isNotEmpty()) {
					val bundle = bundleOf(Pair("schoolId", schoolId))
					navigateAnim(nav(), R.id.action_homeFragment_to_gradeFragment, bundle)
				} else {
					toast("未选择学校")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		fun clickTeach() {
			//我是任课老师
			try {
				if (schoolId.isNotEmpty()) {
					val bundle = bundleOf(Pair("schoolId", schoolId))
					navigateAnim(nav(), R.id.action_homeFragment_to_teachFragment, bundle)
				} else {
					toast("未选择学校")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		fun friends() {
			try {
				navigateAnim(nav(), R.id.action_homeFragment_to_friendFragment)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		fun clickPayMoney() {
			try {
							navigateAnim(nav(), R.id.action_homeFragment_to_moneyFragment)
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		fun clickAccountSecurity() {
			//账号安全
			try {
				if (schoolId.isNotEmpty()) {
					// The account security screen needs the school ID and the mobile number from
					// the profile.
					val bundle = bundleOf(Pair("schoolId", schoolId), Pair("mobile", noDesMobile))
					navigateAnim(nav(), R.id.action_homeFragment_to_meAccountSecurityFragment, bundle)
				} else {
					toast("未选择学校")
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		fun studentManagement() {
			//学生管理
			try {
								// This call does not require a school. The gender string is null
								// before the profile loads, and "null" when the profile's gender
								// is null.
								val bundle=bundleOf(Pair("gender",mViewModel.gender.get()))
					navigateAnim(nav(), R.id.action_homeFragment_to_listFragment3,bundle)
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}

		fun aboutUs() {
			// aboutUs and appset navigate to the same settings destination.
			navigateAnim(nav(), R.id.action_homeFragment_to_meSetFragment)
		}

		fun appset() {
			navigateAnim(nav(), R.id.action_homeFragment_to_meSetFragment)
		}

		fun help() {
			val bundle = bundleOf()
			// Role 2 gets the teacher help page and role 1 the parent help page; for any other
			// role no "path" is put, and only "title" is sent.
			when (appViewModel.role.value?.type) {
				2 -> bundle.putString("path", "https://h5.campus-web.example/#/public/help/teacher-help?orangeType=true")
				1 -> bundle.putString("path", "https://h5.campus-web.example/#/public/help/parent-help")
			}
			bundle.putString("title", "1")
			navigateAnim(nav(), R.id.action_homeFragment_to_webViewFragment, bundle)

		}

		fun advice() {
			//意见和反馈
			navigateAnim(nav(), R.id.action_homeFragment_to_meAdviceFragment)
		}

		fun push() {
		}
	}
// endregion
}
