/*
 * Shows a teacher's classes as a paged list and sends each row to its detail page, to one of two
 * web pages, or to a parent-registration QR code. The type argument picks the mode: 1 loads
 * classes from TeacherClassheadmasterRepository and shows the attendance link, while any other
 * value loads from TeacherRepository and shows the parent-code entry. initListView reads the
 * arguments and installs the request lambda that the base list class runs for each page load.
 * Tapping the parent code asks the view model for registration info, and its LiveData result feeds
 * showQrCode, which draws the code in a dialog and can save that area as a PNG after checking
 * storage permission.
 */
package com.xh.school.modle_home.ui.fragment.me.grade

import android.Manifest
import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.xh.library.common.base.BaseListFragment
import com.xh.library.common.base.ListViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.me.grade.GradeBean
import com.xh.library.common.bean.me.grade.ParentRegistrationInfoBean
import com.xh.library.common.data.repository.TeacherClassheadmasterRepository
import com.xh.library.common.data.repository.TeacherRepository
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.showDialogMessage
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xuexiang.xqrcode.XQRCode
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog
import com.xh.school.modle_home.R

import rxhttp.IAwait

import java.io.File

class GradeMeFragment : BaseListFragment<ListViewModel, GradeBean>(R.layout.item_grade_me) {

    override fun layoutOrientation(): Int {
        return 0
    }

    /**
     * 1 means head teacher and any other value is treated as a plain teacher; initListView
     * overwrites it from the "type" argument, and the item click forwards it to the detail page.
     */
    private var type = 1
    private var schoolId = ""//学校id

    override fun initListView() {
        customToolbar?.visibility=View.GONE
        // Opens the class detail with the current type; the title joins grade and class names with
        // no separator, so "Grade 3" and "Class 2" give "Grade 3Class 2".
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as GradeBean
            val bundle = Bundle()
            bundle.putString("title", item.gradeName + item.className)
            bundle.putInt("type", type)
            bundle.putString("classId", item.classId)
            nav().navigateAnim(R.id.action_gradeFragment_to_gradeDetailFragment, bundle)
        }
        // Reads the type field at bind time, so the argument read further down already applies
        // when rows are drawn; head-teacher rows get the ic_me_grade1 cover and others get
        // ic_me_grade3.
        adapter.setConvert { holder, item ->
            if (type == 1) {
                holder.setBackgroundResource(R.id.iv_book, R.mipmap.ic_me_grade1)
                holder.getView<View>(R.id.line).visible()//班主任时显示右侧出勤信息
                holder.getView<View>(R.id.ll_teach_tip).gone()//班主任时隐藏右侧家长码
                holder.getView<View>(R.id.tv_attendance).visible()//班主任时显示右侧出勤信息

            } else {
                holder.setBackgroundResource(R.id.iv_book, R.mipmap.ic_me_grade3)
                holder.getView<View>(R.id.line).gone()//教师时隐藏右侧出勤信息
                holder.getView<View>(R.id.ll_teach_tip).visible()//教师时显示右侧家长码
                holder.getView<View>(R.id.tv_attendance).gone()//教师时隐藏右侧出勤信息
            }
            holder.setText(R.id.tv_name, item.gradeName + item.className)
            holder.setText(R.id.tv_num, item.studentNum.toString())

        }
        // The child-click listener below only fires for views registered here.
        adapter.addChildClickViewIds(R.id.tv_attendance)//班级出勤
        adapter.addChildClickViewIds(R.id.tv_schedule)//班级课表
        adapter.addChildClickViewIds(R.id.tv_registration)//家长码
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_attendance -> {//班级出勤
                    val bundle = Bundle()
                    val item = adapter.getItem(position) as GradeBean
                    // The classId goes into the query of the hash route, so the H5 page receives
                    // the class it should show.
                    bundle.putString(
                        "path",
                        "https://h5.campus.example/#/educational/edu-work/edu-work?classId=${item.classId}"
                    )
                    nav().navigateAnim(R.id.action_gradeFragment_to_webViewFragment, bundle)
                }
                R.id.tv_schedule -> {//班级课表
                    val bundle = Bundle()
                    val item = adapter.getItem(position) as GradeBean
                    bundle.putString(
                        "path",
                        "https://h5.campus.example/#/educational/edu-class/edu-class?classId=${item.classId}"
                    )
                    nav().navigateAnim(R.id.action_gradeFragment_to_webViewFragment, bundle)
                }
                R.id.tv_registration -> {//家长码
                    val item = adapter.getItem(position) as GradeBean
                    // The result comes back asynchronously through parentRegistrationinfoData,
                    // which is observed in onRequestSuccess.
                    mViewModel.parentRegistrationinfo(item.classId)
                }
            }
        }
        adapter.setEmptyView("暂无数据", R.drawable.ic_svg_empty_list4)
        // If the argument is missing, schoolId stays empty and is passed to the repository
        // unchanged, and type stays 1 (head teacher).
        arguments?.let {
            schoolId = it.getString("schoolId", "")
            type = it.getInt("type", type)
        }
        // The repository is chosen once here from type, and the lambda keeps that choice for every
        // later page and refresh.
        if (type == 1) {//班主任
            // Each load asks for pageSize rows at pageIndex with the two trailing filters left
            // null; the result is cast to the untyped list form that getFixList takes.
            setOnRequest { isRefresh, isRetry ->
                requestList = TeacherClassheadmasterRepository.myClassPage(
                    schoolId,
                    mViewModel.pageSize,
                    mViewModel.pageIndex,
                    null,
                    null
                ) as IAwait<MutableList<Any>>
                mViewModel.getFixList(isRefresh, requestList, isRetry)
            }
        } else {
            setOnRequest { isRefresh, isRetry ->
                requestList = TeacherRepository.myClassPage(
                    schoolId,
                    mViewModel.pageSize,
                    mViewModel.pageIndex,
                    null,
                    null
                ) as IAwait<MutableList<Any>>
                mViewModel.getFixList(isRefresh, requestList, isRetry)
            }
        }

    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // The QR observer is attached in this success callback, so showQrCode is wired up only
        // after a list load has reported success.
        mViewModel.parentRegistrationinfoData.observe(this) {
            showQrCode(it)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Only head-teacher lists react: a true event resets to page 1 and reloads, while false or
        // teacher mode is ignored.
        eventViewModel.refreshGrade.observe(this) {
            if (type == 1) {
                if (it) {
                    mViewModel.pageIndex = 1
                    onLoadRetry()
                }
            }
        }
    }

    private fun showQrCode(bean: ParentRegistrationInfoBean) {
        // The dialog is shown before its views are filled, and every lookup is a safe call, so a
        // view missing from dialog_qr_code is skipped without error.
        val dialog = MaterialDialog.Builder(mActivity).customView(R.layout.dialog_qr_code, true)
            .show()
        dialog.customView?.findViewById<ImageView?>(R.id.qrCodeImg)
            ?.setImageBitmap(
                XQRCode.createQRCodeWithLogo(
                    bean.code,
                    500,
                    500,
                    null
                )
            )
        // School name, a space, then grade and class with no gap, so "North", "Grade 3" and "Class
        // 2" read "North Grade 3Class 2".
        dialog.customView?.findViewById<TextView?>(R.id.tv_tip)?.text =
            bean.schoolName + " " + bean.gradeName + bean.className
        dialog.customView?.findViewById<TextView?>(R.id.tv_download)?.setOnClickListener {
            //保存图片
            if (
                PermissionUtils.isGranted(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                // Enabling and building the drawing cache lets ll_code, which holds the QR image
                // and the tip, be read back as one bitmap for saving.
                dialog.customView?.findViewById<LinearLayout>(R.id.ll_code)
                    ?.isDrawingCacheEnabled = true
                dialog.customView?.findViewById<LinearLayout>(R.id.ll_code)
                    ?.buildDrawingCache()
                // The file is named after the code under DCIM/Camera, so saving the same code
                // twice targets the same file name.
                val file = File(
                    Environment.getExternalStorageDirectory().path
                    .toString() + "/DCIM/Camera/" + bean.code + ".png"
                )
                // ImageUtils.save reports success as a boolean, and a failed save leads to the
                // failure toast.
                if (
                    ImageUtils.save(
                        dialog.customView?.findViewById<LinearLayout>(
                            R.id.ll_code
                        )
                            ?.drawingCache,
                        file, Bitmap.CompressFormat.PNG,
                        true
                    )
                ) {
                    toast("图片已保存到相册！")

                    val intent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    val uri = Uri.fromFile(file)
                    intent.data = uri
                    mActivity.sendBroadcast(intent)//这个广播的目的就是更新图库
                } else {
                    toast("图片保存失败！")
                }
                // The dialog closes after either outcome.
                dialog.dismiss()
            } else {
                // If the two permissions are not both granted yet, both are requested, and the
                // save runs inside onGranted, so the user does not need to tap download again.
                PermissionUtils.permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ).callback(object : PermissionUtils.SimpleCallback {
                    // Repeats the save steps of the already-granted branch; a change to the path,
                    // format or toast there must be made here too.
                    override fun onGranted() {
                        dialog.customView?.findViewById<LinearLayout>(R.id.ll_code)
                            ?.isDrawingCacheEnabled = true
                        dialog.customView?.findViewById<LinearLayout>(R.id.ll_code)
                            ?.buildDrawingCache()
                        val file = File(
                            Environment.getExternalStorageDirectory().path
                            .toString() + "/DCIM/Camera/" + bean.code + ".png"
                        )
                        if (
                            ImageUtils.save(
                                dialog.customView?.findViewById<LinearLayout>(
                                    R.id.ll_code
                                )
                                    ?.drawingCache,
                                file, Bitmap.CompressFormat.PNG,
                                true
                            )
                        ) {
                            toast("图片已保存到相册！")

                            val intent =
                                Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            val uri = Uri.fromFile(file)
                            intent.data = uri
                            mActivity.sendBroadcast(intent)//这个广播的目的就是更新图库
                        } else {
                            toast("图片保存失败！")
                        }
                        dialog.dismiss()
                    }

                    // Runs when the permission request ends without both storage permissions
                    // granted; nothing is saved and the QR dialog stays open.
                    override fun onDenied() {
                        // The settings page for this app opens from the dialog's confirm button,
                        // where the user can grant storage permission by hand.
                        showDialogMessage("当前应用缺少存储权限。\n请点击\"设置\"-\"权限\"开启所需权限。", title = "提示", positiveAction = {
                            val intent =
                                Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.parse("package:" + lifecycleActivity?.packageName)
                            startActivity(intent)
                        })
                    }
                }).request()
            }


        }
    }
}
