/*
 * Shows a paged list of students for the class whose classId comes in the fragment arguments, with
 * a side letter index. When type is 1 it adds a toolbar menu that fetches a parent registration
 * code and shows it as a QR code that can be saved to the gallery. initView wires the adapter,
 * pull-to-refresh, load-more and side index, then fires the first getStudent request.
 * GradeViewModel results come back through the LiveData observers registered in onRequestSuccess,
 * which refill the shared data list, rebuild the index and feed the adapter. The page field is
 * shared by refresh, load-more, the refreshGrade event and the result observer, which copies it
 * onto each response.
 */
package com.xh.school.modle_home.ui.fragment.me.grade

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.me.grade.GradeStudentBean
import com.xh.library.common.bean.me.grade.ParentRegistrationInfoBean
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListSuccess
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.refresh
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.me.GradeViewModel
import com.xuexiang.xqrcode.XQRCode
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import kotlinx.android.synthetic.main.fragment_me_grade_detail.*

import java.io.File

class GradeDetailFragment : BaseVmFragment<GradeViewModel>() {
    /**
     * Stays 1 only when there are no arguments; Bundle.getInt returns 0 for a missing "type" key,
     * so arguments without it switch off the menu, the arrow and navigation.
     */
    private var type = 1
    /**
     * 1-based page index: refresh and the refreshGrade event reset it to 1, and load-more
     * increments it before requesting.
     */
    var page = 1
    var pageSize = 1000
    /**
     * Holds every loaded student in list order so a side-bar letter can be mapped to an adapter
     * position; a page-1 result replaces it and later pages append.
     */
    private val data = mutableListOf<GradeStudentBean>()
    override fun getLayoutId(): Int = R.layout.fragment_me_grade_detail

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            type = it.getInt("type")
        }
        // Only type 1 gets the registration-code menu; its click is handled in onBindViewClick.
        if (type == 1) {
            customToolbar.setMenuVisibility()
            customToolbar.setMenuText("家长注册码")
        }

        // Reading adapter here creates the lazy instance, so the item binder and click listener
        // below attach to the same object the list uses.
        recycler_view.initVertical(adapter)
        // Each row gets a next arrow only when type is 1, the student name, and the head image
        // centre-cropped then circle-cropped, with a 500 ms cross-fade and the library head
        // drawable if loading fails.
        adapter.setConvert { holder, item ->
            if (type == 1) {
                holder.getView<ImageView>(R.id.iv_next).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_next).visibility = View.GONE
            }
            holder.setText(R.id.tv_name, item.studentName)
            Glide.with(this)
                .load(item.headUrl).error(
                    com.xh.library.common.R.drawable.bg_head
                ).centerCrop().apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transition(
                    DrawableTransitionOptions.withCrossFade(500)
                )
                .into(holder.getView(R.id.iv_head))
        }
        // Rows open the student detail screen only when type is 1; other types ignore clicks.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (type == 1) {
                nav().navigateAnim(
                    R.id.action_gradeDetailFragment_to_gradeStudentDetailFragment,
                    Bundle().apply {
                        // The bundle carries the row's name and id, classId only if present, and
                        // this screen's title as parentTitle; the non-null assertion means a click
                        // throws when no title argument was given.
                        putString("title", (adapter.data[position] as GradeStudentBean).studentName)
                        putString("studentId", (adapter.data[position] as GradeStudentBean).studentId)
                        arguments?.let {
                            it.getString("classId")?.let { classId ->
                                putString("classId", classId)
                            }
                        }
                        arguments?.let {
                            putString("parentTitle", it.getString("title")!!)
                        }
                    })
            }
        }
        // Pull-to-refresh restarts at page 1 and also asks the view model for classatt with the
        // same classId; both calls are skipped when no classId is present.
        listSmartRefresh?.refresh {
            page = 1
            getStudent()
            arguments?.let {
                it.getString("classId")?.let { id ->
                    mViewModel.classatt(id)
                }
            }
        }?.loadMore {
            page++
            getStudent()
        }
        // The index starts empty and is filled with real letters only when the first student
        // result arrives.
        val chars = mutableListOf<String>()
        val arrays = chars.toTypedArray()
        side_bar.setIndexItems(*arrays)
        // Scrolls the first student whose firstWord equals the tapped letter to the top (offset
        // 0); if no student matches, nothing moves.
        side_bar.setOnSelectIndexItemListener { index ->
            for (i in data.indices) {
                if (data[i].firstWord == index) {
                    (recycler_view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        i,
                        0
                    )
                    break
                }
            }
        }
        adapter.setEmptyView("暂无数据", R.drawable.ic_svg_empty_list4)
        getStudent()
    }

    /**
     * The return inside let leaves getStudent without a request when classId is missing; the two
     * nulls are passed as the last two arguments unchanged.
     */
    private fun getStudent() {
        arguments?.let {
            val classId = it.getString("classId") ?: return
            mViewModel.getGradeStudent(classId, pageSize, page, null, null)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Reacts only to a true event and only when type is 1, reloading from page 1 so edits made
        // elsewhere show up.
        eventViewModel.refreshGrade.observe(this) {
            if (type == 1 && it) {
                page = 1
                getStudent()
            }
        }
    }

    /**
     * Created empty; rows arrive through loadListSuccess in the result observer.
     */
    val adapter: BaseAdapter<GradeStudentBean> by lazy {
        BaseAdapter(
            mutableListOf(),
            R.layout.item_grade_detail
        )
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Stamps the current page and pageSize onto each response before loadListSuccess uses it
        // with the refresh layout, which must exist because of the non-null assertion.
        mViewModel.gradeStudentData.observe(this, { listBaseResponse ->
            listBaseResponse.page = page
            listBaseResponse.limit = pageSize
            // distinct first letters, in list order, for the side index
            val strings = mutableListOf<String>()
            for (i in listBaseResponse.list) {
                // Only the last added letter is compared, so only consecutive repeats collapse:
                // firstWord values A, A, B, A give the index [A, B, A]; null values are skipped.
                if (strings.isNotEmpty()) {
                    i.firstWord?.let {
                        if (strings[strings.size - 1] != it) {
                            strings.add(it)
                        }
                    }
                } else {
                    i.firstWord?.let {
                        strings.add(it)
                    }
                }
            }
            side_bar.setIndexItems(*strings.toTypedArray())
            // Page 1 replaces the lookup list and later pages append, so side-bar positions keep
            // matching adapter positions.
            if (page == 1) {
                data.clear()
                data.addAll(listBaseResponse.list)
            } else {
                data.addAll(listBaseResponse.list)
            }
            adapter.loadListSuccess(listBaseResponse, listSmartRefresh!!)
        })
        // Any registration-info result opens the QR dialog straight away.
        mViewModel.parentRegistrationinfoData.observe(this) { data ->
            showQrCode(data)
        }
    }

    override fun onBindViewClick() {
        arrayOf(customToolbar.menu).setOnclickNoRepeat {
            when (it.id) {
                R.id.menu -> {
                    arguments?.let {
                        // A missing classId is sent as an empty string, so the request is still
                        // made; the answer arrives through parentRegistrationinfoData.
                        mViewModel.parentRegistrationinfo(
                            it.getString("classId", "")
                        )
                    }
                }
            }

        }
    }

    private fun showQrCode(data: ParentRegistrationInfoBean) {
        var dialog = MaterialDialog.Builder(mActivity)
            .customView(R.layout.dialog_qr_code, true)
            .show()
        // The QR bitmap is 500 by 500 and encodes data.code with no logo; the tip is the school
        // name, a space, then grade and class names joined directly.
        dialog.customView?.findViewById<ImageView>(R.id.qrCodeImg)
            ?.setImageBitmap(
                XQRCode.createQRCodeWithLogo(
                    data.code, 500, 500, null
                )
            )
        dialog.customView?.findViewById<TextView>(R.id.tv_tip)?.text = data.schoolName + " " + data.gradeName + data.className
        //保存相册
        dialog.customView?.findViewById<TextView>(R.id.tv_download)?.setOnClickListener {
            // When storage permission is already held the code block is saved at once; otherwise
            // the same save runs from the permission callback below.
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionConstants.STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val layout =
                    dialog.customView?.findViewById<LinearLayout>(
                        R.id.ll_code
                    )
                // Rendering ll_code through its drawing cache captures the QR image together with
                // the tip text as one bitmap.
                layout?.isDrawingCacheEnabled = true
                layout?.buildDrawingCache()
                // The file sits under DCIM/Camera and is named after the code, so saving the same
                // code again targets the same path.
                val file =
                    File(
                        Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + data.code + ".png"
                    )
                val state = ImageUtils.save(layout?.drawingCache, file, Bitmap.CompressFormat.PNG, true)
                if (state) {
                    toast("图片已保存到相册！")
                    //加上这个代码之后，系统相册就会立马更新
                    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    // The media-scan broadcast for the saved file lets the gallery list it without
                    // waiting for a rescan.
                    scanIntent.data = Uri.fromFile(file)
                    mActivity.sendBroadcast(scanIntent)
                } else toast("图片保存失败！")

                // The dialog closes after any save attempt, whether it worked or not.
                dialog.dismiss()
            } else {
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionConstants.STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(object : PermissionUtils.SimpleCallback {
                        // Repeats the immediate-save path once the user grants permission.
                        override fun onGranted() {
                            val layout =
                                dialog.customView?.findViewById<LinearLayout>(
                                    R.id.ll_code
                                )
                            layout?.isDrawingCacheEnabled = true
                            layout?.buildDrawingCache()
                            val file =
                                File(
                                    Environment.getExternalStorageDirectory().path + "/DCIM/Camera/" + data.code + ".png"
                                )
                            val state = ImageUtils.save(layout?.drawingCache, file, Bitmap.CompressFormat.PNG, true)
                            if (state) {
                                toast("图片已保存到相册！")
                                //加上这个代码之后，系统相册就会立马更新
                                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                scanIntent.data = Uri.fromFile(file)
                                mActivity.sendBroadcast(scanIntent)
                            } else toast("图片保存失败！")

                            dialog.dismiss()
                        }

                        override fun onDenied() {
                            // After a denial, the dialog's confirm button opens this app's system
                            // settings page so storage can be enabled there.
                            showDialogMessage(
                                "当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。",
                                "提示",
                                positiveAction = {
                                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    intent.data = Uri.parse("package:" + lifecycleActivity?.packageName)
                                    startActivity(intent)
                                }
                            )
                        }
                    })
                    .request()
            }
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        arguments?.let {
            // The title argument is required here; the non-null assertion throws when it is
            // absent.
            customToolbar.initBack(it.getString("title")!!)
        }
        // Dark status-bar icons, bars kept visible, and the toolbar padded below the status bar;
        // init applies these settings.
        with(ImmersionBar.with(this)) {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(customToolbar)
            init()
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call; if starting the
     * activity throws, a toast is shown instead.
     */
    private fun callPhone(phoneNum: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phoneNum")
            intent.data = data
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            toast("开启电话功能异常")
        }
    }
}
