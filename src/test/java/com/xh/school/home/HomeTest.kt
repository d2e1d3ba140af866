/*
 * Tests the home shell after logging in: its bottom bar and pager, the school home page's lists
 * and links, the messages tab and the services tab. Each test logs in through inherited helpers,
 * reaches a tab page of HomeFragment and clicks views. It then reads the results from adapter
 * data, navigation destinations and their arguments, started intents, or the backend server's
 * counters. Every test runs on a 411dp by 1600dp screen, with RecordingWxApi standing in for
 * WXAPIFactory so that requests sent through the SDK are kept where a test can read them.
 */
package com.xh.school.home

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.RoleResult
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.notice.NoticeBean
import com.xh.library.common.bean.school.HomeBannerBean
import com.xh.library.common.bean.school.HomeInfoBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.util.CacheUtil
import com.xh.school.login.FlowTest
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.controller.MainControllerFragment
import com.xh.school.modle_home.ui.fragment.info.InfoEduMainFragment
import com.xh.school.modle_home.ui.fragment.info.InfoMainFragment
import com.xh.school.modle_home.ui.fragment.info.ListEduFragment
import com.xh.school.modle_home.ui.fragment.info.ListFragment
import com.xh.school.modle_home.ui.fragment.login.LoginTouristsFragment
import com.xh.school.modle_home.ui.fragment.school.SchoolMainFragment1
import com.xh.school.modle_home.ui.fragment.school.SchoolSelectFragent
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/** Issue 8: the home shell and its tabs, after logging in from the app's start. */
@Config(qualifiers = "w411dp-h1600dp", shadows = [HomeTest.RecordingWxApi::class])
class HomeTest : FlowTest() {

    /** The WeChat SDK's entry: WeChat itself is not installed here, so the request handed to the SDK is kept. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    class RecordingWxApi {
        /**
         * Held in the companion, so the value outlives a single test; a test must cause a send
         * before reading it, as bannerOpensMiniProgramLinkOrPage does.
         */
        companion object {
            var sent: BaseReq? = null

            @JvmStatic
            @Implementation
            fun createWXAPI(context: Context, appId: String): IWXAPI =
                Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
                    if (method.name == "sendReq") sent = args[0] as BaseReq
                    // Every method of the proxy answers true, and only sendReq also records its
                    // argument.
                    true
                } as IWXAPI
        }
    }

    /**
     * Selecting an item id from 0 to 3 on this bar switches tabs, and the pager follows, as
     * tabShellSwitchesPages checks.
     */
    private fun bottom(home: HomeFragment) = home.requireView().findViewById<BottomNavigationView>(R.id.mainBottom)

    /**
     * Finds a list by view id inside the school page's view; requireView throws if the page has no
     * view yet.
     */
    private fun SchoolMainFragment1.rv(id: Int) = requireView().findViewById<RecyclerView>(id)

    /** The home page once its school's data has arrived. */
    private fun schoolPage(home: HomeFragment, school: String = "示例第一小学"): SchoolMainFragment1 {
        // The page counts as loaded only when three things hold together: the header shows the
        // school's name, and the rv_style and rv_banner lists both have rows.
        val page = page<SchoolMainFragment1>(home)
        until {
            page.requireView().findViewById<TextView>(R.id.tv_school_name).text == school &&
                data<HomeInfoBean.SchoolLook>(page.rv(R.id.rv_style)).isNotEmpty() && data<Any>(page.rv(R.id.rv_banner)).isNotEmpty()
        }
        return page
    }

    /**
     * Id of the destination that the shown fragment's nav controller is on; tests compare it with
     * R.id.webViewFragment after clicks that open a link.
     */
    private fun destination() = NavHostFragment.findNavController(shown()!!).currentDestination!!.id

    /**
     * Presses back on MainActivity and polls until the shown fragment is an instance of the class
     * given in to, so the next step runs on the page it returned to.
     */
    private fun back(to: Class<*>) {
        main.onBackPressed()
        waitUntil { to.isInstance(shown()) }
    }

    /**
     * The role is set to type 2 before logIn, and holdSchoolList runs before logIn as AppTest
     * requires, so the school list answer waits until it is released.
     */
    private fun logInAsTeacher(): HomeFragment {
        val teacher = user("13900000005")
        startToLogin()
        appViewModel.role.value = RoleResult(type = 2)
        holdSchoolList()
        logIn(teacher)
        return homeShell()
    }

    @Test
    fun tabShellSwitchesPages() {
        val home = logInToHome()
        val bar = bottom(home)
        val pager = home.requireView().findViewById<ViewPager2>(R.id.mainViewpager)
        assertEquals(listOf("首页", "消息", "服务", "我的"), (0 until 4).map { bar.menu.getItem(it).title.toString() })
        // Setting the id moves the pager at once, so nothing is waited for here; the next two
        // switches go through a click and an event, so they are polled.
        bar.selectedItemId = 3
        assertEquals(3, pager.currentItem)
        schoolPage(home).requireView().findViewById<View>(R.id.img_info).performClick()
        waitUntil { pager.currentItem == 1 }
        eventViewModel.homeBottom.value = 2
        waitUntil { pager.currentItem == 2 && bar.selectedItemId == 2 }
        // The messages page and the services page must both exist as children of the shell's
        // fragment manager.
        assertTrue(home.childFragmentManager.fragments.any { it is InfoMainFragment } && home.childFragmentManager.fragments.any { it is MainControllerFragment })
    }

    @Test
    fun homeComesBackWithNoRoleLoaded() {
        logInToHome()
        appViewModel.role.value = null // a new process: no role is cached and the task comes back past the splash
        // recreate replaces the activity, so main is set again, because shown() reads from main;
        // the shell must come back with all four tabs while role is null.
        main = mainController.recreate().get()
        val bar = bottom(waitFor<HomeFragment>())
        assertEquals(listOf("首页", "消息", "服务", "我的"), (0 until 4).map { bar.menu.getItem(it).title.toString() })
        mainController.pause().stop().destroy() // a home left running takes the next test's tab events
    }

    @Test
    fun schoolHomePageShowsItsSchool() {
        val home = logInToHome()
        val page = schoolPage(home)
        val view = page.requireView()
        // Each list is checked against the server's data for school 2001: one notice, two
        // information items and one style picture.
        assertEquals(listOf("开学典礼通知"), data<HomeInfoBean.SchoolNotice>(page.rv(R.id.rv_school_msg)).map { it.title })
        assertEquals(listOf("科技节圆满举办", "秋季安全教育提示"), data<HomeInfoBean.Information>(page.rv(R.id.rv_information)).map { it.title })
        assertEquals(listOf("校园一角"), data<HomeInfoBean.SchoolLook>(page.rv(R.id.rv_style)).map { it.title })
        assertEquals(2, view.findViewById<BannerViewPager<HomeBannerBean>>(R.id.banner_view).data.size)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.banner_view1).visibility)
        // The banner grid holds ids 9104 to 9107 in this order, and
        // bannerOpensMiniProgramLinkOrPage clicks them by position.
        assertEquals(listOf("9104", "9105", "9106", "9107"), data<HomeBannerBean>(page.rv(R.id.rv_banner)).map { it.id })
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_home_todo).visibility)
        // The id of the shown school is cached under LastShowSchoolId, the same key that
        // cachedSchoolIsPickedFirst sets before logging in.
        assertEquals("2001", CacheUtil.getData("LastShowSchoolId", ""))

        view.findViewById<View>(R.id.tv_info_more).performClick()
        waitFor<ListFragment>()
        // The list opened by the info "more" link receives type 1 in its arguments.
        assertEquals(1, shown()!!.requireArguments().getInt("type"))
        back(HomeFragment::class.java)
        schoolPage(home).requireView().findViewById<View>(R.id.ll_school).performClick()
        // ll_school opens a popup window; Robolectric keeps the latest one on the application
        // shadow, and its list holds one school for this parent.
        val popup = shadowOf(main.application).latestPopupWindow.contentView
        assertEquals(1, data<Any>(popup.findViewById(R.id.recycler_dialog)).size)
        // Location is granted before tv_more is clicked; in LocationPermissionCallback only the
        // grant path navigates to school selection, while denial only shows a dialog.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        popup.findViewById<View>(R.id.tv_more).performClick()
        waitFor<SchoolSelectFragent>()
        back(HomeFragment::class.java)

        // Row 0 of the information list opens the web page whose path ends with that item's id,
        // 7001.
        clickRow(schoolPage(home).rv(R.id.rv_information), 0)
        waitUntil { destination() == R.id.webViewFragment }
        assertTrue(shown()!!.requireArguments().getString("path")!!.endsWith("#/info-index?id=7001"))
        // Each pair is a "more" link and the ending its web path must have; each pass goes back to
        // the shell and waits for the page's data before clicking.
        for ((more, path) in listOf(R.id.tv_campus_more to "#/campus-index", R.id.tv_news_more to "#/news-index")) {
            back(HomeFragment::class.java)
            schoolPage(home).requireView().findViewById<View>(more).performClick()
            waitUntil { destination() == R.id.webViewFragment }
            assertTrue(shown()!!.requireArguments().getString("path")!!.endsWith(path))
        }
    }

    @Test
    fun cachedSchoolIsPickedFirst() {
        // This is set before login, so the teacher's page must show school 2002's name rather than
        // the default school's.
        CacheUtil.setData("LastShowSchoolId", "2002")
        schoolPage(logInAsTeacher(), "示例实验中学")
    }

    @Test
    fun bannerOpensMiniProgramLinkOrPage() {
        val page = schoolPage(logInToHome())
        val banners = page.rv(R.id.rv_banner)
        // Row 2 launches a mini program; the request kept by RecordingWxApi carries its user name
        // and path.
        clickRow(banners, 2)
        val req = RecordingWxApi.sent as WXLaunchMiniProgram.Req
        assertEquals("gh_growth_mini", req.userName)
        assertEquals("pages/index/index", req.path)
        // Row 3 opens an outside link as a started activity with that data, which Robolectric
        // records instead of running.
        clickRow(banners, 3)
        val outside = shadowOf(main.application).nextStartedActivity
        assertEquals("https://www.partner.example/activity", outside.dataString)
        // Both clicks are reported to the server, and the counters are polled because those
        // reports come back on other threads.
        waitUntil { server.bannerClicks("9106") == 1 && server.bannerClicks("9107") == 1 }

        // Row 0 opens the reading page inside the app, with the full address passed as the path
        // argument.
        clickRow(banners, 0)
        waitUntil { destination() == R.id.webViewFragment }
        assertEquals("https://h5.school.example/#/reading", shown()!!.requireArguments().getString("path"))
    }

    /** The messages tab's list once its notices arrived. */
    private fun notices(home: HomeFragment): RecyclerView {
        // Tab 1 is selected on every call, since callers come back from a web page to the shell
        // between reads; the list is ready once it holds three notices.
        bottom(home).selectedItemId = 1
        val list = page<InfoMainFragment>(home).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { data<NoticeBean>(list).size == 3 }
        return list
    }

    @Test
    fun messagesByCategoryAndReadClearsDot() {
        val home = logInToHome()
        val list = notices(home)
        assertEquals(listOf("一年级1班家长会", "系统维护通知", "开学典礼通知"), data<NoticeBean>(list).map { it.title })
        // click_class_info opens a ListFragment of class notices, and only the class meeting
        // notice is in it.
        page<InfoMainFragment>(home).requireView().findViewById<View>(R.id.click_class_info).performClick()
        val classes = waitFor<ListFragment>()
        waitUntil { classes.adapter.data.isNotEmpty() }
        assertEquals(listOf("一年级1班家长会"), classes.adapter.data.map { it.title })
        back(HomeFragment::class.java)

        // Each pass opens row i, and earlier passes opened rows 0 to i-1, so i rows are already
        // read. For example, on the third pass (i = 2) two rows have readState 1.
        for (i in 0..2) {
            val rows = notices(home)
            assertEquals(i, data<NoticeBean>(rows).count { it.readState == 1 })
            clickRow(rows, i)
            waitUntil { destination() == R.id.webViewFragment }
            // The web path must end with the id of the notice that was clicked.
            assertTrue(shown()!!.requireArguments().getString("path")!!.endsWith("id=" + data<NoticeBean>(rows)[i].id))
            back(HomeFragment::class.java)
        }
        // Once all three notices are read, the dot on the school page must hide.
        val dot = schoolPage(home).requireView().findViewById<View>(R.id.view_round)
        waitUntil { dot.visibility == View.GONE }
    }

    @Test
    fun noticePagesLoadMoreAndRefresh() {
        val home = logInToHome()
        val list = notices(home)
        val refresh = page<InfoMainFragment>(home).requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh)
        // autoLoadMore(0) starts loading at once; with only three notices, the list must stay at
        // three once the state settles at finishing or None.
        refresh.autoLoadMore(0)
        waitUntil { frames(); refresh.state.isFinishing || refresh.state.name == "None" }
        assertEquals(3, data<NoticeBean>(list).size)
        // A refresh reloads the list and must also leave three notices.
        refresh.autoRefresh(0)
        waitUntil { frames(); refresh.state.name == "None" }
        assertEquals(3, data<NoticeBean>(list).size)
    }

    @Test
    fun teacherMessageTabsRestartPagingOnSchoolChange() {
        // School 2001 is cached so the teacher starts on it; picking popup row 1 later changes the
        // school.
        CacheUtil.setData("LastShowSchoolId", "2001")
        val home = logInAsTeacher()
        val school = schoolPage(home)
        bottom(home).selectedItemId = 1
        val tabs = page<InfoEduMainFragment>(home)
        val lists = tabs.childFragmentManager.fragments.filterIsInstance<ListEduFragment>()
        // The education message tabs are ListEduFragment pages of types 3, 1 and 0 in this order,
        // and the middle one holds the notices.
        assertEquals(listOf(3, 1, 0), lists.map { it.type })
        val notices = lists[1]
        until { notices.adapter.data.map { it.title } == listOf("开学典礼通知") }
        // A load-more is started before the school changes; afterwards the list must show only the
        // new school's notice, so paging has begun again.
        notices.requireView().findViewById<SmartRefreshLayout>(R.id.listSmartRefresh).autoLoadMore(0)
        frames()
        // waitUntil { true } lets the main looper run for one 20 ms step of its clock and then
        // returns.
        waitUntil { true }

        school.requireView().findViewById<View>(R.id.ll_school).performClick()
        val popup = shadowOf(main.application).latestPopupWindow.contentView
        // Row 1 picks the second school, and the notices tab must then list only that school's
        // notice.
        clickRow(popup.findViewById(R.id.recycler_dialog), 1)
        waitUntil { notices.adapter.data.map { it.title } == listOf("秋季运动会报名") }
    }

    @Test
    fun visitorSeesOnlyTheFitnessService() {
        startToLogin()
        // A newly registered user with no student lands on LoginTouristsFragment instead of the
        // shell.
        logIn(user())
        waitFor<LoginTouristsFragment>()
        // Location is granted first so that the 选择学校 click can reach school selection.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        click("选择学校")
        val schools = waitFor<SchoolSelectFragent>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Four schools are offered, and picking the first opens the shell.
        waitUntil { data<SchoolBean>(schools).size == 4 }
        clickRow(schools, 0)
        val home = waitFor<HomeFragment>()
        bottom(home).selectedItemId = 2
        val groups = page<MainControllerFragment>(home).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        until { data<MenuType>(groups).isNotEmpty() }
        // For this visitor the service groups come down to one group that holds one service.
        assertEquals(listOf(listOf("全民健身")), data<MenuType>(groups).map { g -> g.menuList.map { it.name } })
        mainController.pause().stop().destroy() // a home left running takes the next test's tab events
    }

    @Test
    fun serviceTabOpensAndEditsFavourites() {
        val home = logInToHome()
        // The home page's favourites grid is read before switching tabs so it can be checked after
        // saving.
        val grid = schoolPage(home).rv(R.id.recyclerView)
        bottom(home).selectedItemId = 2
        val services = page<MainControllerFragment>(home)
        val groups = services.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // There are four groups: index 0 is the favourites group, which favourites() reads, and
        // the rest follow it.
        waitUntil { data<MenuType>(groups).size == 4 }
        // tap opens a group and clicks the item with the given name in that group's inner bodyRv
        // list.
        fun tap(group: Int, name: String) {
            clickRow(groups, group)
            val items = groups.findViewHolderForAdapterPosition(group)!!.itemView.findViewById<RecyclerView>(R.id.bodyRv)
            clickRow(items, data<MenuType.Menu>(items).indexOfFirst { it.name == name })
        }
        fun favourites() = data<MenuType>(groups)[0].menuList.map { it.name }

        // Outside edit mode, this item is not open yet and only shows a toast.
        tap(1, "校车")
        assertEquals("暂未开放,敬请期待", toast())
        click("管理")
        val all = data<MenuType>(groups).drop(1).flatMap { g -> g.menuList.map { g.typeName to it.name } }
        // In edit mode every item after the favourites group is tapped in order; the favourites
        // stop at 10, and a tap past that shows the limit toast.
        all.forEach { (group, name) -> tap(data<MenuType>(groups).indexOfFirst { it.typeName == group }, name) }
        assertEquals(10, favourites().size)
        assertEquals("最多添加10个常用", toast())
        // 完成 saves the favourites, and the home grid then shows the first four added items in the
        // order they were tapped.
        click("完成")
        waitUntil { data<MenuType.Menu>(grid).size == 4 }
        assertEquals(all.take(4).map { it.second }, data<MenuType.Menu>(grid).map { it.name })

        waitUntil { services.requireView().findViewById<View>(R.id.tv_cancel).visibility == View.GONE } // the saved menu came back
        Thread.sleep(500) // the buttons take one tap per half second
        click("管理")
        // Removing one favourite leaves 9, and 取消 must bring back the saved 10.
        tap(0, all[0].second)
        assertEquals(9, favourites().size)
        Thread.sleep(500)
        click("取消")
        waitUntil { favourites().size == 10 }

        // Outside edit mode, 课程表 in group 1 opens the timetable web page.
        tap(1, "课程表")
        waitUntil { destination() == R.id.webViewFragment }
        assertEquals("https://h5.school.example/#/class-schedule", shown()!!.requireArguments().getString("path"))
    }
}
