package com.xh.school.modle_home.ui.fragment.school

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.statusBarHeight
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.bean.school.HomeBannerBean
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.ext.getDp
import com.xh.library.common.ext.getScreenWidth
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initGird
import com.xh.library.common.ext.initHorizontal
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.visible
import com.xh.library.common.util.CacheUtil
import com.xh.library.common.util.SnackBarUtil
import com.xh.library.common.util.SpaceItemDecoration
import com.xh.library.widget.recyclerview.ChildPresenter
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.adapter.CampusStyleAdapter
import com.xh.school.modle_home.ui.adapter.LatestInformationAdapter
import com.xh.school.modle_home.ui.adapter.school.HomeBannerAdapter
import com.xh.school.modle_home.ui.adapter.school.SchoolMainMsgAdapter
import com.xh.school.modle_home.ui.adapter.school.SchoolMainTodoAdapter
import com.xh.school.modle_home.vm.school.SchoolMainViewModel
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.indicator.IndicatorView

/**
 * Needs `setupViewPager`/`setupViewPager1` and `setDialogView` to have run before any banner data
 * arrives or the school chip is clicked, because `mViewPager`, `mViewPager1` and `schoolDialog`
 * are `lateinit`.
 */
class SchoolMainFragment1 : BaseVmFragment<SchoolMainViewModel>() {

    private lateinit var mViewPager1: BannerViewPager<HomeBannerBean>
    private lateinit var mViewPager: BannerViewPager<HomeBannerBean>
    override fun getLayoutId(): Int = R.layout.fragment_school_main
    private lateinit var schoolDialog: EasyPopup
    /**
     * `value` of the selected school; stays empty until a school is picked. Web links and the
     * notice refreshes read it.
     */
    private var schoolId = ""
    /**
     * True when the selected school has status "0", or when a school came in through the fragment
     * arguments. While true, the menu grid stays empty and `LastShowSchoolId` is not cached.
     */
    private var isTourist = false
    /**
     * Holds the ads of the "首页3" banner group. The grid click handler indexes it by adapter
     * position, so it must stay in step with what `middleListAdapter` shows.
     */
    private val middleList = ArrayList<HomeBannerBean>()
    private val middleListAdapter: BaseAdapter<HomeBannerBean> by lazy(MiddleListAdapterFactory)
    /**
     * Shared list behind the school popup. Its indices are the positions passed to
     * `schoolAdapter.setSelectPosition`.
     */
    private val mSchools = ArrayList<SchoolBean>()
    private val schoolAdapter by lazy { BaseAdapter(mSchools, R.layout.item_home_school) }

    /**
     * Never holds more than four entries. The `menuUserListData` observer clears it and refills it
     * before each grid load.
     */
    var userMenu: MutableList<MenuType.Menu> = mutableListOf()
    private val commonAdapter: BaseAdapter<MenuType.Menu> by lazy(CommonAdapterFactory)
    private val todoAdapter: SchoolMainTodoAdapter by lazy(TodoAdapterFactory)
    private val msgAdapter: SchoolMainMsgAdapter by lazy(MsgAdapterFactory)
    private val informationAdapter: LatestInformationAdapter by lazy(InformationAdapterFactory)
    private val campusStyleAdapter: CampusStyleAdapter by lazy(CampusStyleAdapterFactory)

    /**
     *状态栏相关设置
     */
    override fun initImmersionBar() {
        // Role 2 gets dark status-bar icons and role 1 light ones, both over a transparent bar.
        // Any other role only gets the bar shown.
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_SHOW_BAR)
            when (appViewModel.role.value?.type) {
                2 -> {
                    statusBarDarkFont(true)
                    transparentStatusBar()
                }
                1 -> {
                    statusBarDarkFont(false)
                    transparentStatusBar()
                }
            }
        }.init()
    }


    //获取view
    override fun initView(savedInstanceState: Bundle?) {
        // Sets the icon shade again at view creation, without the transparent-bar call made in
        // `initImmersionBar`.
        ImmersionBar.with(this).apply {
            hideBar(BarHide.FLAG_SHOW_BAR)
            when (appViewModel.role.value?.type) {
                2 -> statusBarDarkFont(true)
                1 -> statusBarDarkFont(false)
            }
        }.init()

        // Must come first: it builds `schoolDialog` and seeds `mSchools` with any school from the
        // arguments, before the school list request below returns.
        setDialogView()

        // Both pagers are created here, before `homeBannerList` can deliver data into them.
        setupViewPager()
        setupViewPager1()

        initRoleView()

        //适配状态栏高度
        requireView().findViewById<ConstraintLayout>(R.id.cl_school_name).layoutParams =
            requireView().findViewById<ConstraintLayout>(R.id.cl_school_name).layoutParams.apply {
                // Title bar height is the status-bar height plus 44 dp, so its content sits below
                // the transparent status bar.
                height = statusBarHeight + ConvertUtils.dp2px(44f)
            }

        requireView().findViewById<View>(R.id.view_title).layoutParams =
            requireView().findViewById<View>(R.id.view_title).layoutParams.apply {
                height = statusBarHeight
            }

        //监听滚动
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                //最开始的头部高度
                val topHeight = requireView().findViewById<ConstraintLayout>(R.id.cl_bg).measuredHeight
                //当scrollY等于1/2的topHeight,scale就等于1
                if (scrollY < (topHeight / 2)) {
                    // The alpha rises linearly until half the header height. For example, with
                    // `topHeight` 400 and `scrollY` 100, scale is 100/200 = 0.5. With `topHeight`
                    // below 2 the integer half is 0 and the branch never runs, so the division
                    // never sees zero.
                    val scale = scrollY.toFloat() / (topHeight / 2)
                    Log.i("123456789scale:", scale.toString())
                    requireView().findViewById<View>(R.id.view_bg).alpha = scale
                }
            })


        val rvSever: RecyclerView = requireView().findViewById(R.id.recyclerView)
        // Four-column grid of the user's menu entries, at most four of them.
        rvSever.initGird(commonAdapter, 4)
        commonAdapter.setConvert { holder, result ->
            holder.setText(R.id.itemNameTv, result.name)
            val iv = holder.getView<ImageView>(R.id.itemImg)

            // An `imgUrl` of "more" loads the bundled "more" icon instead of a remote image.
            if (result.imgUrl == "more") {
                Glide.with(mActivity)
                    .load(R.drawable.ic_server_more)
                    .into(iv)
            } else {
                Glide.with(mActivity)
                    .load(result.imgUrl)
                    .into(iv)
            }
        }
        // Opens the menu entry's url in the web view fragment under the "path" key. Any exception
        // is printed and no navigation happens.
        commonAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                val bundle = Bundle()
                val menu = adapter.getItem(position) as MenuType.Menu
                bundle.putString("path", menu!!.url)
                nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Two-column grid of the "首页3" ads, backed by `middleList`.
        requireView().findViewById<RecyclerView>(R.id.rv_banner).initGird(middleListAdapter, 2)
        middleListAdapter.setConvert { holder, item ->
            val iv = holder.getView<ImageView>(R.id.iv_style)
            Glide.with(mActivity)
                .load(item.imgUrl)
                .into(iv)
        }
        middleListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!TextUtils.isEmpty(middleList!![position].id)) {
                getHomeBanner(
                    middleList!![position].id, middleList!![position].type,
                    middleList!![position].url,
                    middleList!![position].thirdAppid, middleList!![position].isoThirdAppid,
                    middleList!![position].iosUrl
                )
                // Reported after routing, so an id that passes the check is always reported even
                // if the launch below fails inside `getHomeBanner`.
                mViewModel.getBannerClick(middleList!![position].id)
            }
        }

        // Spacing of 0 dp and 10 dp between rows.
        requireView().findViewById<RecyclerView>(R.id.rv_school_msg).initVertical(msgAdapter)
            .addItemDecoration(SpaceItemDecoration(getDp(0).toInt(), getDp(10).toInt()))


        requireView().findViewById<RecyclerView>(R.id.rv_school_todo).initVertical(todoAdapter)
            .addItemDecoration(SpaceItemDecoration(getDp(0).toInt(), getDp(10).toInt()))

        todoAdapter?.setOnItemClickListener { adapter, view, position ->
            try {

                val bundle = Bundle()
                val news: NoticeBean = adapter.data.get(position) as NoticeBean

                bundle.putString(
                    "path",
                    "https://h5.campus-portal.example/#/public/new/new-details?id=" + news!!.id
                )
                nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Besides opening the detail page, marks an unread notice as read. The `readNoticeData`
        // observer then refreshes the unread dot.
        msgAdapter?.setOnItemClickListener { adapter, view, position ->
            try {
                val bundle = Bundle()
                val news: HomeInfoBean.SchoolNotice = adapter.data.get(position) as HomeInfoBean.SchoolNotice

                bundle.putString(
                    "path",
                    "https://h5.campus-portal.example/#/public/new/new-details?id=" + news!!.id
                )
                nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)


                // Runs only after navigation succeeds: if `navigateAnim` throws, the catch skips
                // the read call.
                if (news.readState == 0) {
                    mViewModel.readNotice(1, news.id)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_information).initVertical(informationAdapter)

        // Opens the H5 information page for the tapped item's id.
        informationAdapter?.setOnItemClickListener { adapter, view, position ->
            try {
                val bundle = Bundle()
                val news: HomeInfoBean.Information = adapter.data.get(position) as HomeInfoBean.Information
                bundle.putString(
                    "path",
                    "https://h5.campus-portal.example/#/info-index?id=" + news!!.id
                )
                nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireView().findViewById<ChildPresenter>(R.id.rv_style).initHorizontal(campusStyleAdapter)


        // Opens the H5 campus detail page for the tapped item's id.
        campusStyleAdapter?.setOnItemClickListener { adapter, view, position ->
            try {
                val bundle = Bundle()
                val news: HomeInfoBean.SchoolLook = adapter.data.get(position) as HomeInfoBean.SchoolLook
                bundle.putString(
                    "path",
                    "https://h5.campus-portal.example/#/campus-details?id=" + news!!.id
                )
                nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // First data request. Its result arrives in the `schoolListData` observer registered in
        // `onRequestSuccess`.
        mViewModel.getSchoolList()
    }

    private fun setDialogView() {
        // Full-screen-width dropdown holding the school list, dismissed by touches outside it.
        schoolDialog = EasyPopup(context)
            .setContentView(R.layout.dialog_school_list, getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setFocusAndOutsideEnable(true)
            .setAnimationStyle(R.style.pop_anim)
            .createPopup()
        // Dim value 0 with background dim enabled on API 18 and up. The grey backdrop comes from
        // the `bg_hui` view instead.
        schoolDialog.setDimValue(0f)
        if (Build.VERSION.SDK_INT >= 18) {
            schoolDialog.setBackgroundDimEnable(true)
        }

        //关闭监听
        schoolDialog.setOnDismissListener {
            requireView().findViewById<View>(R.id.bg_hui).gone()
        }
        schoolDialog.getView<View>(R.id.view_line).gone()
        //选择更多学校
        schoolDialog.getView<TextView>(R.id.tv_more).setOnClickListener { view ->
            schoolDialog.dismiss()
            // School search needs both location permissions. If they are missing, an explanation
            // snackbar is shown and they are requested, navigating only on grant. Denial does
            // nothing.
            if (PermissionUtils.isGranted(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                nav().navigateAnim(R.id.action_homeFragment_to_schoolSelectFragment)
            } else {
                SnackBarUtil.show(
                    mActivity,
                    requireView().findViewById<LinearLayout>(R.id.ll_school),
                    "位置定位权限说明",
                    "使用定位位置权限是为了获取您的定位，为您选取您附近的学校！"
                )
                // The request runs after `schoolDialog.dismiss()`, so the popup is already closed
                // when the system prompt appears.
                val permissionRequest =
                    PermissionUtils.permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                permissionRequest.callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        nav().navigateAnim(R.id.action_homeFragment_to_schoolSelectFragment)
                    }

                    override fun onDenied() {
                    }
                })
                    .request()
            }

        }
        val rvSchoolList = schoolDialog.getView<RecyclerView>(R.id.recycler_dialog)

        // "More schools" is hidden for role 2 and shown for role 1. Other roles keep the layout
        // default.
        when(appViewModel.role.value?.type){
            2-> {
                schoolDialog.getView<TextView>(R.id.tv_more).setVisibility(View.GONE)
            }
            1 -> {
                schoolDialog.getView<TextView>(R.id.tv_more).setVisibility(View.VISIBLE)
            }
        }


        rvSchoolList.initVertical(schoolAdapter)
        schoolAdapter.loadListFixData(mSchools)
        // Status "0" rows show the `tv_type` tag.
        schoolAdapter.setConvert { holder, item ->
            val tvName = holder.getView<TextView>(R.id.tv_name)
            tvName.text = item.label
            if (item.status == "0") {
                holder.getView<TextView>(R.id.tv_type).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.tv_type).visibility = View.GONE
            }
            // Once a position is selected, that row shows the check mark and orange text, and
            // every other row is reset to hidden check and dark text.
            if (schoolAdapter.getSelectPosition() != -1) {
                if (schoolAdapter.getSelectPosition() == holder.getPosition()) {
                    holder.getView<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                    tvName.setTextColor(ContextCompat.getColor(mActivity, R.color.my_orange))
                } else {
                    holder.getView<ImageView>(R.id.iv_select).visibility = View.GONE
                    tvName.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack333))
                }
            }
            // On the last row, role 2 hides the divider and role 1 keeps it. Other rows always
            // show it.
            if (holder.getAdapterPosition() == mSchools.size - 1) {
                when(appViewModel.role.value?.type){
                    2-> {
                        holder.setGone(R.id.view_line, true)
                    }
                    1 -> {
                        holder.setGone(R.id.view_line, false)
                    }
                }
            } else {
                holder.setGone(R.id.view_line, false)
            }
        }

        // Picking a row updates the title, `schoolId`, `isTourist` and the highlight, then closes
        // the popup.
        schoolAdapter.setOnItemClickListener { adapter, view, position ->
            isTourist = mSchools.get(position).status == "0"
            schoolAdapter.setSelectPosition(position)
            requireView().findViewById<TextView>(R.id.tv_school_name).text = mSchools.get(position).label
            schoolId = mSchools.get(position).value
            schoolAdapter.notifyDataSetChanged()
            // Writing the shared school triggers the `appViewModel.school` observer, which reloads
            // every section for the new school.
            appViewModel.school.value = mSchools.get(position)
            schoolDialog.dismiss()

        }
        // Starts the list from the arguments only. A school passed in is marked tourist and placed
        // first, and the `schoolListData` merge keeps it at the head if its status is "0".
        mSchools.clear()
        val school = arguments?.getParcelable<SchoolBean>("school")
        school?.let {
            isTourist = true
            mSchools.add(it)
        }
    }


    private fun initRoleView() {
        if (appViewModel.role.value?.type == 2) {
            requireView().findViewById<TextView>(R.id.tv_school_name)
                .setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack333))
            requireView().findViewById<ImageView>(R.id.iv_down).setImageResource(R.drawable.ic_svg_down_black16)
            requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view)
                .layoutParams = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view)
                .layoutParams.apply {
                    height = ConvertUtils.dp2px(171f)
                }
            requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view1)
                .layoutParams = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view1)
                .layoutParams.apply {
                    height = ConvertUtils.dp2px(80f)
                }
            requireView().findViewById<LinearLayout>(R.id.ll_home_todo).visible()
        }
        // A separate if rather than else: a role type other than 1 or 2 matches neither branch and
        // keeps the layout defaults.
        if (appViewModel.role.value?.type == 1) {
            requireView().findViewById<ImageView>(R.id.iv_down).setImageResource(R.drawable.ic_svg_down_white16)
            requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view)
                .layoutParams = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view)
                .layoutParams.apply {
                    height = ConvertUtils.dp2px(171f)
                }
            requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view1)
                .layoutParams = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view1)
                .layoutParams.apply {
                    height = ConvertUtils.dp2px(80f)
                }
            requireView().findViewById<LinearLayout>(R.id.ll_home_todo).gone()
        }
    }

    /**
     * Main banner, filled by the "顶部" group or the fallback banners.
     */
    private fun setupViewPager() {
        mViewPager = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view)
        mViewPager.apply {
            setAdapter(HomeBannerAdapter())
            // Ties the pager to this fragment's lifecycle.
            setLifecycleRegistry(lifecycle)
            setIndicatorHeight(resources.getDimensionPixelOffset(R.dimen.dp_6))
            // Indicator dots are 6 dp high, with slider widths of 6 dp and 12 dp.
            setIndicatorSliderWidth(
                resources.getDimensionPixelOffset(R.dimen.dp_6),
                resources.getDimensionPixelOffset(R.dimen.dp_12)
            )
            setIndicatorView(requireView().findViewById<IndicatorView>(R.id.indicator_view))
            setRoundCorner(16)
            // `create()` comes after all the setters so the pager is built with them.
            create()
        }
        // Same routing as the grid click: empty ids are ignored, others go to `getHomeBanner` and
        // are reported.
        mViewPager.setOnPageClickListener { clickView, position ->
            if (!TextUtils.isEmpty(mViewPager.getData().get(position).id)) {
                getHomeBanner(
                    mViewPager.getData().get(position).id, mViewPager.getData().get(position).type,
                    mViewPager.getData().get(position).url,
                    mViewPager.getData().get(position).thirdAppid, mViewPager.getData().get(position).isoThirdAppid,
                    mViewPager.getData().get(position).iosUrl
                )

                mViewModel.getBannerClick(mViewPager.getData().get(position).id)
            }
        }
    }

    /**
     * Secondary banner, filled by the "首页2" group. It has no indicator view attached and starts
     * hidden whenever banner data arrives.
     */
    private fun setupViewPager1() {
        mViewPager1 = requireView().findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view1)
        mViewPager1.apply {
            setAdapter(HomeBannerAdapter())
            setLifecycleRegistry(lifecycle)
            setIndicatorHeight(resources.getDimensionPixelOffset(R.dimen.dp_6))
            setIndicatorSliderWidth(
                resources.getDimensionPixelOffset(R.dimen.dp_6),
                resources.getDimensionPixelOffset(R.dimen.dp_12)
            )
            // Page style 2, unlike the main banner, which keeps the default style.
            setPageStyle(2)
            setRoundCorner(16)
            create()
        }
        mViewPager1.setOnPageClickListener { clickView, position ->
            if (!TextUtils.isEmpty(mViewPager1.getData().get(position).id)) {
                getHomeBanner(
                    mViewPager1.getData().get(position).id, mViewPager1.getData().get(position).type,
                    mViewPager1.getData().get(position).url,
                    mViewPager1.getData().get(position).thirdAppid, mViewPager1.getData().get(position).isoThirdAppid,
                    mViewPager1.getData().get(position).iosUrl
                )
                mViewModel.getBannerClick(mViewPager1.getData().get(position).id)
            }
        }
    }

    //开始请求数据
    override fun initObserver() {
        super.initObserver()
        // Only a true event reloads the school list.
        eventViewModel.refreshSchoolListEvent.observe(this) {
            if (it) {
                mViewModel.getSchoolList()
            }
        }

        // Central reload point, reached from `loadingSchoolInfo` and from picks in the popup. Role
        // 2 calls the teacher home info and teacher unread count, role 1 the full home info and
        // unread count; both load home info and banners.
        appViewModel.school.observe(this){
             when(appViewModel.role.value?.type){
                2 -> {
                    mViewModel.getHomeInfoTeacher(it.value)
                    mViewModel.getHomeBanner()
                    mViewModel.getHomeInfo(it.value)
                    mViewModel.unreadTeacherNotice(it.value)
                }
                1-> {
                    mViewModel.getHomeAllInfo(it.value)
                    mViewModel.getHomeInfo(it.value)
                    mViewModel.getHomeBanner()
                    mViewModel.unreadNotice(it.value)
                }
            }
            requireView().findViewById<TextView>(R.id.tv_school_name).text = it.label
            schoolId=it.value
            // `isTourist` is set before `menuUserList` below, so the menu observer sees the new
            // school's status.
            isTourist = it.status == "0"
            if (!isTourist){
                CacheUtil.setData("LastShowSchoolId",it.value)
            }
            // Re-syncs the popup highlight with the chosen school. With duplicate values, the last
            // match wins.
            for (index in mSchools.indices) {
                if (mSchools[index].value == it.value) {
                    schoolAdapter.setSelectPosition(index)
                }
            }
            schoolAdapter.notifyDataSetChanged()

            // Its result arrives in `menuUserListData`.
            mViewModel.menuUserList(it.value)
        }

        // After all notices are read, refreshes the unread dot for the current `schoolId` by role.
        eventViewModel.isAllReadNotice.observe(this) {
            if (it) {
                when(appViewModel.role.value?.type){
                    2 -> {
                        mViewModel.unreadTeacherNotice(schoolId)
                    }
                    1-> {
                        mViewModel.unreadNotice(schoolId)
                    }
                }
            }
        }

        // Loads menus for the school id carried by the event, which may differ from `schoolId`.
        eventViewModel.refreshMenuUser.observe(this) {
            mViewModel.menuUserList(it)
        }

        // Repeats the role-specific loads for the stored `schoolId`. The event value itself is not
        // used.
        eventViewModel.refreshTodoInfo.observe(this) { brand ->
            when(appViewModel.role.value?.type){
                2 -> {
                    mViewModel.getHomeInfoTeacher(schoolId)
                    mViewModel.getHomeInfo(schoolId)
                    mViewModel.unreadTeacherNotice(schoolId)
                    mViewModel.getHomeBanner()
                }
                1-> {
                    mViewModel.getHomeAllInfo(schoolId)
                    mViewModel.getHomeInfo(schoolId)
                    mViewModel.getHomeBanner()
                    mViewModel.unreadNotice(schoolId)
                }
            }
        }

    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        // Registers the result observers. The `homeBannerList` observer reads `mViewPager` and
        // `mViewPager1`, so this must follow `initView`.
        mViewModel!!.schoolListData.observe(this) {
            // Local variable that shadows the field. Inside this observer `schoolId` means the
            // kept id from the merge, while the field is updated through `loadingSchoolInfo`.
            var schoolId = ""
            // mSchools may already hold the school passed in the arguments (see setDialogView) or
            // an earlier list. With no pending tempSchollId and the first entry in the new list,
            // the old entries are all dropped. Otherwise a status "0" first entry is kept at the
            // head and the rest is cleared.
            if (mSchools.size > 0) {
                // A null or empty value counts as no pending id.
                if (eventViewModel.tempSchollId.value.isNullOrEmpty() && it.any { s -> s.value == mSchools[0].value }) {
                    // Example: `mSchools` holds argument school A and the new list is [B, A, C].
                    // The loop records A's value and clears `mSchools`. The size check then stops
                    // later iterations from reading index 0 of the emptied list.
                    for (index in it.indices) {
                        if (mSchools.size > 0 && it.get(index).value == mSchools.get(0).value) {
                            schoolId = it.get(index).value
                            mSchools.clear()
                        }
                    }
                } else {
                    "-------------6".logD()
                    // Example: with a pending `tempSchollId` and `mSchools` = [A with status "0"],
                    // the new list [B, C] yields [A, B, C].
                    if ("0" == mSchools.get(0).status) {
                        val bean = mSchools.get(0)
                        mSchools.clear()
                        mSchools.add(bean)
                    } else {
                        mSchools.clear()
                    }
                }
            }
            mSchools.addAll(it)

            if (mSchools.size > 0) {
                var isDefault = false
                // Selection priority: the id kept by the merge, then the pending `tempSchollId`,
                // then the cached `LastShowSchoolId` (only when not a tourist), and otherwise
                // index 0. In the earlier example A sits at index 1 of [B, A, C] and is chosen.
                if (schoolId.length > 0) {
                    for (index in mSchools.indices) {
                        if (mSchools.get(index).value == schoolId) {
                            loadingSchoolInfo(index)
                            isDefault = true
                        }
                    }
                } else if (!eventViewModel.tempSchollId.value.isNullOrEmpty()) {
                    for (index in mSchools.indices) {
                        if (mSchools.get(index).value == eventViewModel.tempSchollId.value) {
                            loadingSchoolInfo(index)
                            isDefault = true
                        }
                    }
                } else {
                    // Skipped when the cache returns an empty string or the current school is a
                    // tourist one.
                    if (CacheUtil.getData("LastShowSchoolId", String) != "" && !isTourist){
                        for (index in mSchools.indices) {
                            if (mSchools.get(index).value == CacheUtil.getData("LastShowSchoolId", String)) {
                                loadingSchoolInfo(index)
                                isDefault = true
                            }
                        }
                    }

                }
                // If no preferred id is found in the list, the first school is chosen.
                if (!isDefault) {
                    loadingSchoolInfo(0)
                }
            } else {
                // With nothing to show, the cached last school is cleared so a later list does not
                // prefer a stale id.
                CacheUtil.setData("LastShowSchoolId","")
            }

            schoolAdapter.notifyDataSetChanged()
            // Publishes the list as received, without any school kept from the arguments.
            appViewModel.schoolList.value = it
        }
        mViewModel?.homeInfoData?.observe(this) {

            requireView().findViewById<TextView>(R.id.tv_num).text = "您有 " + it!!.waitCount + " 项待处理"
            todoAdapter.loadListFixData(it!!.userWartNoticeList.list)
            if (it.waitCount == 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_home_todo).gone()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_home_todo).visible()
            }
            // A null or empty notice list is replaced by one built-in notice, so the section is
            // never blank.
            if (null != it!!.schoolNoticeList && it!!.schoolNoticeList.size != 0) {
                msgAdapter.loadListFixData(it!!.schoolNoticeList)
            }
            else{
                // Fixed sample notice built in place.
                var list = ArrayList<HomeInfoBean.SchoolNotice>()
                list.add(
                    HomeInfoBean.SchoolNotice("","尊敬的家长、老师：\n示例校园 2.0 已上线！新增智能排课、智慧校车、图书借阅等功能，操作更便捷。请及时更新体验，携手助力教学相长！","2025-05-27 16:35:55","1927282607626940417","","",1,"715153984603553792","示例校园上线通知","1","2025-05-27 16:35:55","1828280183187091457")
                )
                msgAdapter.loadListFixData(list)
            }

            campusStyleAdapter.loadListFixData(it!!.schoolLookList)
        }
        // True shows the unread red dot, false hides it.
        mViewModel?.unreadNoticeData?.observe(this) {
            if (it) {
                requireView().findViewById<View>(R.id.view_round).visible()
            } else {
                requireView().findViewById<View>(R.id.view_round).gone()
            }
        }
        // `it.list!!` throws if the result has no list. An empty list is replaced by one built-in
        // welcome item.
        mViewModel?.homeInfoListData?.observe(this) {
            val information: List<HomeInfoBean.Information> = it.list!!
            Log.i("1234567890:", information.size.toString())
            if (information.size != 0) {
                informationAdapter.loadListFixData(information)
            }
            else{
                // Single sample information entry used when the server returns none.
                var list = ArrayList<HomeInfoBean.Information>()
                list.add(
                    HomeInfoBean.Information("示例校园","2025-02-14","","","https://img.campus-portal.example/img/informaton.png","","","","欢迎来到示例校园","","欢迎来到示例校园")
                )
                informationAdapter.loadListFixData(list)

            }
            informationAdapter.notifyDataSetChanged()
        }
        // Groups are matched by name. Each section is hidden first and reshown only if its group
        // has entries, so a group missing from the response leaves its section hidden.
        mViewModel.homeBannerList.observe(this) {

            // Reset here because a later response may omit the "首页3" group.
            requireView().findViewById<RecyclerView>(R.id.rv_banner).visibility = View.GONE
            mViewPager1.visibility = View.GONE

            // With no groups, three fallback banners go into both pagers. `mViewPager1` stays
            // hidden since it was set to GONE above.
            if (it.isEmpty() || it.size == 0){
                val list1 = arrayListOf (
                    HomeBannerBean("","","","https://img.campus-portal.example/img/banner.png"),
                    HomeBannerBean("","","","https://img.campus-portal.example/img/informaton.png"),
                    HomeBannerBean("","","","https://img.campus-portal.example/img/banner_1.png")
                )
                mViewPager.refreshData(list1)
                mViewPager1.refreshData(list1)

            }
            else {
                for (index in it.indices) {
                    // "顶部" feeds the main banner. Groups with any name other than the three
                    // handled here are ignored.
                    if (it!!.get(index).name == "顶部") {
                        val adverList = it!!.get(index).adverList
                        // The indicator is hidden for fewer than two ads and is not shown again
                        // here when later data has more.
                        if (adverList.isEmpty() || adverList.size < 2) {
                            requireView().findViewById<IndicatorView>(R.id.indicator_view).gone()
                        }
                        mViewPager.refreshData(adverList)

                    } else if (it!!.get(index).name == "首页2") {

                        // "首页2" shows the secondary pager only when it has ads.
                        if (it!!.get(index).adverList != null && it!!.get(index).adverList.size != 0 ) {
                            mViewPager1.visibility = View.VISIBLE
                            mViewPager1.refreshData(it!!.get(index).adverList)
                        } else {
                            mViewPager1.visibility=View.GONE
                        }
                    } else if (it!!.get(index).name == "首页3") {
                        // "首页3" replaces the contents of `middleList` and shows the two-column
                        // grid.
                        if (it!!.get(index).adverList != null && it!!.get(index).adverList.size != 0) {
                            middleList.clear()
                            requireView().findViewById<RecyclerView>(R.id.rv_banner).visibility = View.VISIBLE
                            middleList.addAll(it!!.get(index).adverList)
                            middleListAdapter.loadListFixData(middleList)
                            middleListAdapter.notifyDataSetChanged()
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.rv_banner).visibility = View.GONE
                        }

                    }
                }
            }

        }
        // After a notice is marked read, recounts unread notices for the current school by role.
        mViewModel?.readNoticeData?.observe(this) {

            when(appViewModel.role.value?.type){
                2 -> {
                    mViewModel.unreadTeacherNotice(schoolId)
                }
                1-> {
                    mViewModel.unreadNotice(schoolId!!)
                }
            }
        }
        // Tourists and empty results get an empty grid. Example: seven menus add entries until the
        // size reaches 4 and then stop; three menus are added as they are.
        mViewModel.menuUserListData.observe(this) {
            userMenu.clear()
            if (!isTourist && it.isNotEmpty()) {
                // Lists of five or more are cut to four. A list of four is added whole by the else
                // branch, so the grid never exceeds four entries.
                if (it.size >= 5) {
                    //菜单较多时只显示前4个
                    for (menu in it) {
                        userMenu.add(menu)
                        if (userMenu.size > 3) {
                            break
                        }
                    }
                } else {
                    userMenu.addAll(it)
                }
            }
            commonAdapter.loadListFixData(userMenu)
            commonAdapter.notifyDataSetChanged()
        }

    }


    /**
     * `index` must be a valid position in `mSchools`. Updates the title, field `schoolId` and
     * highlight before publishing the school.
     */
    private fun loadingSchoolInfo(index: Int) {
        requireView().findViewById<TextView>(R.id.tv_school_name).text = mSchools.get(index).label
        schoolId=mSchools.get(index).value
        schoolAdapter.setSelectPosition(index)
        // Publishing the school triggers the `appViewModel.school` observer and all its loads.
        // Called once per match, so duplicate matches trigger it more than once.
        appViewModel.school.value=mSchools.get(index)
    }


    //点击事件注册处    删除防抖可以传0
    override fun onBindViewClick() {
        // The shared debounce handler ignores repeated taps.
        arrayOf(
            requireView().findViewById<ImageView>(R.id.img_info),
            requireView().findViewById<LinearLayout>(R.id.ll_message_todo_more),
            requireView().findViewById<TextView>(R.id.tv_campus_more),
            requireView().findViewById<TextView>(R.id.tv_news_more),
            requireView().findViewById<TextView>(R.id.tv_info_more),
            requireView().findViewById<LinearLayout>(R.id.ll_school)
        ).setOnclickNoRepeat {
            when (it.id) {
                // Shows the grey backdrop, then drops the school popup below the title bar. The
                // dismiss listener hides the backdrop again.
                R.id.ll_school -> {
                    requireView().findViewById<View>(R.id.bg_hui).visible()
                    schoolDialog.showAsDropDown(requireView().findViewById<ConstraintLayout>(R.id.cl_school_name), 0, 0)
                }

                R.id.img_info -> {
                    eventViewModel.homeBottom.value = 1
                }
                R.id.ll_message_todo_more -> {
                    eventViewModel.homeBottom.value = 1
                }
                R.id.tv_campus_more -> {
                    val bundle = Bundle()
                    // Role 2 and role 1 open different H5 campus pages. Another role navigates
                    // with no path in the bundle.
                    when(appViewModel.role.value?.type){
                        2 -> {
                            bundle.putString( "path", "https://h5.campus-portal.example/#/educational/edu-campus/edu-campus-index")

                        }
                        1 -> {
                            bundle.putString("path", "https://h5.campus-portal.example/#/campus-index")


                        }
                    }
                    nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
                }

                R.id.tv_news_more -> {
                    val bundle = Bundle()
                    when(appViewModel.role.value?.type){
                        2 -> {
                            bundle.putString("path", "https://h5.campus-portal.example/#/educational/edu-info/edu-info-index")
                        }
                        1 -> {
                            bundle.putString("path", "https://h5.campus-portal.example/#/news-index")
                        }
                    }
                    nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
                }

                // The list page receives type 1 and the current `schoolId`, which is empty if no
                // school has been chosen yet.
                R.id.tv_info_more -> {
                    val bundle = Bundle()
                    bundle.putInt("type", 1)
                    bundle.putString("schoolId", schoolId)
                    nav().navigateAnim(R.id.action_homeFragment_to_listFragment2, bundle)
                }
            }
        }


    }

    /**
     * Routes a banner tap by `type`. Callers pass the bean's `thirdAppid` as `appId`,
     * `isoThirdAppid` as `thirdAPP` and `iosUrl` as `path`.
     */
    fun getHomeBanner(

        id: String,
        type: Int,
        url: String?,
        appId: String?,
        thirdAPP: String?,
        path: String?
    ) {

        // Types 1 and 2 both open the web view. Type 1 passes `url.toString()`, so a null url
        // arrives as the text "null", while type 2 passes null as it is.
        if (type == 1) {
            try {
                val bundle = Bundle()
                bundle.putString("path", url.toString())
                nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (type == 2) {
            val bundle = Bundle()
            bundle.putString("path", url)
            nav().navigateAnim(R.id.action_homeFragment_to_webViewFragment, bundle)
        } else if (type == 3) {
            // Type 3 opens a WeChat mini program, with the SDK app id chosen by role.
            val api: IWXAPI =
                WXAPIFactory.createWXAPI(context, if (appViewModel.role.value?.type == 1) "YOUR_WECHAT_APP_ID_1" else "YOUR_WECHAT_APP_ID_2")
            val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
            // The mini-program id comes from `thirdAPP` and the page path from `path`.
            req.userName = thirdAPP // 填写小程序原始id
            req.path = path
            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0
            //可选打开 开发版，体验版和正式版
            api.sendReq(req)
        } else {
            // Any other type hands the url to the system through an Intent carrying only that data
            // and the `FLAG_ACTIVITY_NEW_TASK` flag. Exceptions from `startActivity`, such as no
            // matching activity, are caught and printed.
            try {
                val intent = Intent()

                intent.setData(Uri.parse(url))//Url 就是你要打开的网址

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
