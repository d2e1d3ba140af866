/*
 * Shows a paged list of student cards and sends each card's taps to the face-attendance, info,
 * binding-code, add or home pages. Each card is coloured by gender and lists its class headmasters
 * in a nested list whose call button opens the dialer. The card layout and tap routing both depend
 * on studentSchoolAuditState: 1 is under review, 2 is bound, and any other value is treated as
 * unbound or rejected. Pages come from UserInfoRepository.getStudentPage through
 * mViewModel.getListPage. The shared page counter is reset to 1 by pull-to-refresh, onResume and
 * unhiding, and only load-more advances it.
 */
package com.xh.school.modle_home.ui.fragment.me.student

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.xh.library.common.base.BaseListFragment
import com.xh.library.common.base.ListViewModel
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.me.ClassHeadmaster
import com.xh.library.common.bean.me.StudentBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.data.repository.UserInfoRepository
import com.xh.library.common.ext.getColorExt
import com.xh.library.common.ext.getDrawableExt
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initGird
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.loadMore
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.refresh
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.net.entity.base.ApiPagerResponse
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.adapter.me.TeacherAdapter

import rxhttp.IAwait

class ListFragment : BaseListFragment<ListViewModel, StudentBean>(
    R.layout.item_me_student) {

    /**
     * Read from the "pageType" argument, default 0. A value of 1 changes two things: the home
     * button navigates forward instead of popping back, and an empty first result opens the add
     * page automatically.
     */
    private var pageType: Int = 0
    /**
     * Read from the "gender" argument, default empty. It is only forwarded to the info, code and
     * add pages and is not used for card colouring.
     */
    private var gender = ""
    /**
     * Stays true until the first automatic jump to the add page. This keeps later empty reloads in
     * the same fragment instance, such as the onResume reload after coming back from that page,
     * from opening it again.
     */
    private var isFirst = true

    override fun layoutOrientation() = 3

    /**
     * Shared by every load path. Refresh, resume and unhide set it to 1, and load-more increments
     * it before requesting.
     */
    private var page = 1
    private var limit = 10

    /**
     * Reads the arguments, sets up card binding and child-click routing, and wires pull-to-refresh
     * and load-more to the paged student request.
     */
    override fun initListView() {
        listRecyclerView?.setBackgroundColor(getColorExt(R.color.colorBackGround))
        listSmartRefresh?.setBackgroundColor(getColorExt(R.color.colorBackGround))
        // Missing arguments leave the defaults of "" and 0 in place.
        arguments?.let {
            gender = it.getString("gender", "")
            pageType = it.getInt("pageType", 0)
        }
        // Every branch below sets every view it touches. A recycled card therefore never keeps
        // colours, visibility or text from the student it showed before.
        adapter.setConvert { holder, item ->
            if (item.gender == 1) {
                holder.setBackgroundResource(R.id.layout_top, R.drawable.shape_bg_orange_top8)
                holder.setImageResource(R.id.img_bg, R.mipmap.bg_student_orange)
                holder.setImageResource(R.id.sex_type, R.mipmap.ic_student_woman)
            } else {
                holder.setBackgroundResource(R.id.layout_top, R.drawable.shape_bg_blue_top8)
                holder.setImageResource(R.id.img_bg, R.mipmap.bg_student_blue)
                holder.setImageResource(R.id.sex_type, R.mipmap.ic_student_man)
            }
            holder.setText(R.id.relation, item.relationshipName)
            holder.setText(R.id.student_name, item.name)
            holder.setText(R.id.school_name, "学    校：" + item.schoolName)
            holder.setText(R.id.class_name, "班    级：" + item.gradeName + item.className)
            // A new TeacherAdapter is built on every bind and attached to this card's rv_teacher.
            // The lazy delegate is created at its first use on the next line.
            val teacherAdapter by lazy { TeacherAdapter(mutableListOf()) }
            teacherAdapter.addChildClickViewIds(R.id.tv_call)
            // Only tv_call is registered, so any child tap here is a call tap. The tapped row is
            // cast to ClassHeadmaster and its teacherMobile is passed to callPhone.
            teacherAdapter.setOnItemChildClickListener { baseQuickAdapter, i, position ->
                val headmaster = baseQuickAdapter.data[position] as ClassHeadmaster
                callPhone(headmaster.teacherMobile)
            }
            holder.getView<RecyclerView>(R.id.rv_teacher).initGird(teacherAdapter, 1)
            teacherAdapter.loadListFixData(item.classHeadmasters)
            // The face label is dark when face attendance is enabled and hint-coloured otherwise.
            // The tip group shows only when it is enabled but not yet done. For example,
            // useFaceAttendance 1 with hasFaceAttendance 0 shows the tip, and useFaceAttendance 0
            // hides it whatever hasFaceAttendance is.
            if (item.useFaceAttendance == 1) {
                //1 是否开启了绿网认证 0 无绿网认证，不展示红点
                holder.getView<TextView>(R.id.tv_attendance_face)
                    .setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack333))
                if (item.hasFaceAttendance == 1) {
                    holder.getView<Group>(R.id.group_face_tip).visibility = View.GONE
                } else {
                    holder.getView<Group>(R.id.group_face_tip).visibility = View.VISIBLE
                }
            } else {
                holder.getView<TextView>(R.id.tv_attendance_face)
                    .setTextColor(ContextCompat.getColor(mActivity, R.color.textHint))
                holder.getView<Group>(R.id.group_face_tip).visibility = View.GONE
            }
            // The three branches decide which of group1, student_school, tv_binding_school,
            // tv_student and group_data_tip are visible. They also decide whether the home button
            // looks active, which is only the case in state 2, matching the click handler.
            when (item.studentSchoolAuditState) {
                1 -> {
                    // 审核中
                    holder.getView<Group>(R.id.group1).visibility = View.GONE
                    holder.getView<TextView>(R.id.student_school).visibility = View.VISIBLE
                    holder.setText(R.id.student_school, item.schoolName.toString())
                    holder.getView<TextView>(R.id.tv_binding_school).visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_student).visibility = View.VISIBLE
                    holder.getView<Group>(R.id.group_data_tip).visibility = View.GONE
                    holder.getView<TextView>(R.id.jump_home)
                        .setTextColor(ContextCompat.getColor(mActivity, R.color.textHint))
                }
                2 -> {
                    // 已绑定
                    holder.getView<Group>(R.id.group1).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.student_school).visibility = View.GONE
                    holder.setText(R.id.student_school, item.schoolName.toString())
                    holder.getView<TextView>(R.id.tv_binding_school).visibility = View.GONE
                    holder.getView<TextView>(R.id.tv_student).visibility = View.GONE
                    holder.getView<Group>(R.id.group_data_tip).visibility = View.GONE
                    holder.getView<TextView>(R.id.jump_home)
                        .setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack333))
                }
                else -> {
                    // 审核不通过或者没绑定 都显示：去绑定学校
                    holder.getView<Group>(R.id.group1).visibility = View.GONE
                    holder.getView<TextView>(R.id.student_school).visibility = View.VISIBLE
                    holder.setText(R.id.student_school, "当前学生暂未绑定学校")
                    holder.getView<TextView>(R.id.tv_binding_school).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.tv_student).visibility = View.GONE
                    holder.getView<Group>(R.id.group_data_tip).visibility = View.VISIBLE
                    holder.getView<TextView>(R.id.jump_home)
                        .setTextColor(ContextCompat.getColor(mActivity, R.color.textHint))
                }
            }


        }
        // Only the ids registered here reach the listener below. The nested tv_call is handled by
        // each card's own TeacherAdapter.
        adapter.addChildClickViewIds(R.id.tv_attendance_face)
        adapter.addChildClickViewIds(R.id.update_student)
        adapter.addChildClickViewIds(R.id.jump_home)
        adapter.addChildClickViewIds(R.id.tv_binding_school)
        adapter.addChildClickViewIds(R.id.student_school)


        // Every child tap looks up the bound StudentBean at position i and branches on the view id
        // and the audit state.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tv_attendance_face -> {
                    //绿网认证
                    if ((adapter.data[i] as StudentBean).studentSchoolAuditState == 1) {
                        toast("您的资料正在审核中，请等待审核通过！！！")
                    } else if ((adapter.data[i] as StudentBean).useFaceAttendance == 1) {
                        val bundle = Bundle()
                        // Tells the face page whether this student has already completed face
                        // attendance.
                        bundle.putBoolean(
                            "isCertification",
                            (adapter.data[i] as StudentBean).hasFaceAttendance == 1
                        )
                        bundle.putString("studentId", (adapter.data[i] as StudentBean).id)
                        nav().navigateAnim(
                            R.id.action_listFragment3_to_faceWorkFragment,
                            bundle
                        )
                    }
                }
                // update_student always navigates. tv_binding_school and student_school return
                // early for states 1 and 2, so those two views act only on unbound or rejected
                // students.
                R.id.update_student, R.id.tv_binding_school, R.id.student_school -> {
                    if (view.id == R.id.tv_binding_school || view.id == R.id.student_school) {
                        when ((adapter.data[i] as StudentBean).studentSchoolAuditState) {
                            1, 2 -> return@setOnItemChildClickListener
                            else -> {

                            }
                        }
                    }
                    val bundle = Bundle()
                    bundle.putString("studentId", (adapter.data[i] as StudentBean).id)
                    bundle.putString("gender", gender)
                    // States 1 and 2 both open the info page and differ only in the "student"
                    // value ("1" or "2"). Any other state opens the binding-code page and also
                    // passes pageType.
                    when ((adapter.data[i] as StudentBean).studentSchoolAuditState) {
                        1 -> {
                            // 审核中
                            bundle.putString("student", "1")
                            nav().navigateAnim(
                                R.id.action_listFragment3_to_infoFragment,
                                bundle
                            )
                        }
                        2 -> {
                            //已绑定学校
                            bundle.putString("student", "2")
                            nav().navigateAnim(
                                R.id.action_listFragment3_to_infoFragment,
                                bundle
                            )
                        }
                        else -> {
                            // 审核不通过
                            bundle.putInt("pageType", pageType)
                            nav().navigateAnim(
                                R.id.action_listFragment3_to_codeFragment,
                                bundle
                            )
                        }
                    }

                }
                // The tap has effect only in state 2.
                R.id.jump_home -> {
                    // 去连接首页
                    if ((adapter.data[i] as StudentBean).studentSchoolAuditState == 2) {
                        // 已绑定
                        if (pageType == 1) {
                            nav().navigate(R.id.action_listFragment3_to_homeFragment)
                        } else {
                            // Selects the first home tab before returning.
                            eventViewModel.homeBottom.value = 0
                            // Builds a SchoolBean from the student's schoolName and schoolId and
                            // checks whether the app's school list contains it. A null list counts
                            // as not found.
                            val isInSchoolList = appViewModel.schoolList.value?.contains(
                                SchoolBean(
                                    (adapter.data[i] as StudentBean).schoolName,
                                    (adapter.data[i] as StudentBean).schoolId
                                )
                            ) ?: false
                            if (isInSchoolList) {
                                appViewModel.school.value = SchoolBean(
                                    (adapter.data[i] as StudentBean).schoolName,
                                    (adapter.data[i] as StudentBean).schoolId
                                )
                            } else {
                                // For a school not yet in the list, stores its id and raises the
                                // refresh-school-list event instead of selecting it.
                                eventViewModel.tempSchollId.value =
                                    (adapter.data[i] as StudentBean).schoolId
                                eventViewModel.refreshSchoolListEvent.value = true
                            }
                            // Passing false keeps homeFragment on the stack and pops everything
                            // above it.
                            nav().popBackStack(R.id.homeFragment, false)
                        }
                    }
                }
                else ->
                    return@setOnItemChildClickListener
            }
        }
        adapter.setEmptyView("暂无数据", R.drawable.ic_svg_empty_list4)
        listSmartRefresh?.setEnableRefresh(true)
        listSmartRefresh?.setEnableLoadMore(true)

        //下拉刷新
        listSmartRefresh?.refresh {
            // Refresh and resume pass true as the first argument to getListPage, while load-more
            // passes false.
            page = 1
            mViewModel.pageIndex = page
            request = UserInfoRepository.getStudentPage(page, limit) as IAwait<ApiPagerResponse<Any>>
            mViewModel.getListPage(true, request, false)
        }
        //加载更多
        listSmartRefresh?.loadMore {
            // After a refresh left page at 1, the first load-more requests page 2 with limit 10,
            // the next one page 3, and so on.
            page++
            mViewModel.pageIndex = page
            request = UserInfoRepository.getStudentPage(page, limit) as IAwait<ApiPagerResponse<Any>>
            mViewModel.getListPage(false, request, false)
        }

    }

    override fun initObserver() {
        super.initObserver()
    }


    /**
     * Each emitted page shows the submit area and the agreement view. The automatic jump to the
     * add page needs pageType 1, an empty list and isFirst still true.
     */
    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.listData.observe(this) {
            cl_submit.visible()
            llAgree?.visible()
            if (pageType == 1 && it.list.isEmpty() && isFirst) {
                isFirst = false
                val bundle = Bundle()
                bundle.putString("gender", gender)
                bundle.putInt("pageType", pageType)
                nav().navigateAnim(R.id.action_listFragment3_to_addFragment2, bundle)
            }
        }
    }

    /**
     * ll_submit is looked up from the fragment's view and given a no-repeat click. Its tap opens
     * the add page with the same gender and pageType bundle as the automatic jump.
     */
    override fun onBindViewClick() {
        ll_submit = view?.findViewById<LinearLayout>(R.id.ll_submit)
        setOnclickNoRepeat(
            ll_submit) {
            when (it.id) {
                R.id.ll_submit -> {
                    //新增
                    val bundle = Bundle()
                    bundle.putString("gender", gender)
                    bundle.putInt("pageType", pageType)
                    nav().navigateAnim(R.id.action_listFragment3_to_addFragment2, bundle)
                }
            }
        }
    }

    /**
     * Sets the toolbar title with back handling and applies white background, black back icon and
     * dark title colours. ImmersionBar then keeps the status bar shown with dark icons and uses
     * the toolbar as its title bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        customToolbar = view?.findViewById(R.id.customToolbar)
        customToolbar?.run {
            initBack("学生")
        }
        customToolbar?.setWhiteTheme(
            getColorExt(R.color.white),
            getDrawableExt(R.drawable.ic_svg_back_black),
            getColorExt(R.color.colorBlack333)
        )
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .titleBar(customToolbar)
            .init()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list from page 1 every time the fragment resumes, so changes made on the
        // pages opened from here appear on return.
        page = 1
        mViewModel.pageIndex = page
        request = UserInfoRepository.getStudentPage(page, limit) as IAwait<ApiPagerResponse<Any>>
        mViewModel.getListPage(true, request, false)
    }

    /**
     * Showing a fragment again after it was hidden does not call onResume. This repeats the same
     * page-1 reload when the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            page = 1
            mViewModel.pageIndex = page
            request = UserInfoRepository.getStudentPage(page, limit) as IAwait<ApiPagerResponse<Any>>
            mViewModel.getListPage(true, request, false)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. Any
     * exception, such as no app able to handle the intent, is caught and shown as a toast.
     */
    private fun callPhone(phoneNum: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            val data: Uri = Uri.parse("tel:$phoneNum")
            intent.data = data
            startActivity(intent)
        } catch (e: Exception) {
            toast("开启电话功能异常")
        }
    }

}
