/*
 * Lets the user pick a school from a drop-down popup and shows a grid of menu sections for the
 * selected school. School lists from appViewModel.schoolList are merged into mSchools, which the
 * popup adapter also displays, and a selection is chosen: a matched seeded school, a temporary id,
 * the cached last school, or the first entry. Changes to appViewModel.school set schoolId and
 * request the menu, and menuListData refills data for IndexBodyAdapter. Manage mode flips
 * switch_select, and saving sends the first section's icon ids to menuUserAdd, after which the
 * menu reloads.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ktx.immersionBar
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.controller.MenuType
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.ext.getScreenWidth
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initBack
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toJsonStr
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.util.CacheUtil
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.adapter.IndexBodyAdapter
import com.xh.school.modle_home.vm.controller.ControllerViewModel
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup
import kotlinx.android.synthetic.main.fragment_main_controller.*

class MainControllerFragment(
    private val layoutId: Int = R.layout.fragment_main_controller
) : BaseVmFragment<ControllerViewModel>() {
    // Set from the "school" argument, from a clicked or observed school with status "0". It
    // decides whether the menu is filtered and whether the cached last school is considered.
    private var isTourist = false//是否游客模式
    private lateinit var schoolDialog: EasyPopup
    // The same list instance backs schoolAdapter, so every change made here in the observers needs
    // notifyDataSetChanged to reach the popup.
    private val mSchools = ArrayList<SchoolBean>()

    private val schoolAdapter: BaseAdapter<SchoolBean> by lazy {
        BaseAdapter(mSchools, R.layout.item_home_school)
    }
    // Value of the current school, empty until one is chosen; it is passed to getMenuList and
    // menuUserAdd.
    private var schoolId = ""

    var adapter: IndexBodyAdapter? = null
    // Cleared and refilled in place by the menuListData observer and followed by
    // adapter?.notifyDataSetChanged.
    var data = mutableListOf<MenuType>()

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Runs first so the lateinit schoolDialog exists before clicks and observers use it.
        setDialogView()

        // Menu item taps act only in normal mode (switch_select not selected): an empty url shows
        // a "not yet open" toast, otherwise the url goes to the web view under the key "path".
        adapter = IndexBodyAdapter(mActivity, switch_select) {
            try {
                if (!switch_select.isSelected) {
                    if (it.url.isNullOrEmpty()) {
                        "暂未开放,敬请期待".toast()
                    } else {
                        val bundle = Bundle()
                        bundle.putString("path", it.url)
                        nav().navigateAnim(
                            R.id.action_homeFragment_to_webViewFragment, bundle
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        adapter?.setOnItemClickListener { _, _, position ->
            Log.d("MainControllerFragment", "$position")
        }
        recyclerView.itemAnimator = null
        recyclerView.initVertical(adapter!!)
        adapter?.loadListFixData(data)

        adapter?.setEmptyView("暂无数据", R.drawable.ic_svg_empty_list4)
    }

    private fun setDialogView() {
        // Popup spans the full screen width with wrapped height; dismissing it hides the bg_hui
        // overlay that the ll_school click shows.
        schoolDialog = EasyPopup(context)
            .setContentView(R.layout.dialog_school_list, getScreenWidth(), WRAP_CONTENT)
            .setFocusAndOutsideEnable(true)
            .setAnimationStyle(R.style.pop_anim)
            .createPopup()
        schoolDialog.setDimValue(0f)
        /**
         * 背景色变灰
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            schoolDialog.setBackgroundDimEnable(true)
        }
        schoolDialog.setOnDismissListener {
            bg_hui.gone()
        }
        schoolDialog.getView<TextView>(R.id.tv_more).setOnClickListener {
            schoolDialog.dismiss()
            nav().navigateAnim(R.id.action_homeFragment_to_schoolSelectFragment)
        }
        schoolDialog.getView<TextView>(R.id.tv_more).visibility = View.GONE

        val recyclerView = schoolDialog.getView<RecyclerView>(R.id.recycler_dialog)
        recyclerView.initVertical(schoolAdapter)
        schoolAdapter.loadListFixData(mSchools)
        // A status of "0" shows the tv_type tag. Styling changes only when selectPosition is not
        // -1: the selected row gets the check icon and orange text, the others black text. The
        // last row hides its divider, e.g. with 3 schools position 2.
        schoolAdapter.setConvert { holder, item ->

            holder.getView<TextView>(R.id.tv_name).let {
                it.text = item.label
                if (item.status == "0"){//游客模式
                    holder.getView<TextView>(R.id.tv_type).visibility = View.VISIBLE
                }else{
                    holder.getView<TextView>(R.id.tv_type).visibility = View.GONE
                }
                if (schoolAdapter.selectPosition != -1) {
                    if (schoolAdapter.selectPosition == holder.position) {
                        holder.getView<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                        it.setTextColor(ContextCompat.getColor(mActivity, R.color.my_orange))
                    } else {
                        holder.getView<ImageView>(R.id.iv_select).visibility = View.GONE
                        it.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack333))
                    }
                }

                if (holder.adapterPosition == mSchools.size - 1) {
                    holder.setGone(R.id.view_line, true)
                } else {
                    holder.setGone(R.id.view_line, false)

                }
            }
        }

        // Besides updating the header and schoolId, it publishes the school to
        // appViewModel.school, whose observer below repeats the selection and loads the menu.
        schoolAdapter.setOnItemClickListener { _, _, position ->
            isTourist = mSchools[position].status == "0"
            schoolAdapter.selectPosition = position
            tv_school_name.text = mSchools[position].label
            schoolId = mSchools[position].value
            schoolAdapter.notifyDataSetChanged()
            appViewModel.school.value = mSchools[position]
            schoolDialog.dismiss()
        }

        // Starts empty, then seeds with the school passed as an argument, which also turns on
        // tourist mode.
        mSchools.clear()

        arguments?.getParcelable<SchoolBean>("school")?.let {
            isTourist = true
            mSchools.add(it)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Merges the incoming list with any seeded school, then picks a selection.
        appViewModel.schoolList.observe(this) { it ->
            var temSchoolId = eventViewModel.tempSchollId.value
            var schoolId = ""
            if (mSchools.size > 0) {
                // With no temporary id, the seeded entry is dropped only if the incoming list
                // contains it, and its id is kept for selection. Otherwise it stays at the head
                // and the list is appended after it.
                if (temSchoolId.isNullOrEmpty()) {
                    it.forEach { school ->
                        if (mSchools.isNotEmpty() && school.value == mSchools[0].value) {
                            schoolId = school.value
                            mSchools.clear()//避免重复
                        }
                    }
                } else {
                    //游客模式清空数据,保留当前已选择的数据,不需要依靠接口
                    if ("0" == mSchools[0].status) {
                        var temBean = mSchools[0]
                        mSchools.clear()//避免重复
                        mSchools.add(temBean)
                    } else {
                        mSchools.clear()
                    }
                }

            }
            mSchools.addAll(it)

            //判断有没有指定选择校区
            if (mSchools.size > 0) {
                var isSelectSchool = false
                // A non-empty schoolId here comes only from the seeded-school match above.
                if (schoolId.isNotEmpty() && schoolId.isNotEmpty()) {
                    mSchools.forEachIndexed { index, schoolBean ->
                        if (schoolBean.value == schoolId) {
                            //选中当前选择的校区
                            loadingSchoolInfo(index)
                            isSelectSchool = true
                            // return@forEachIndexed leaves only the current lambda call, so
                            // iteration goes on over the remaining schools.
                            return@forEachIndexed
                        }
                    }
                } else {
                    //判断是否有选择过的校区
                    if (temSchoolId.isNullOrEmpty()) {
                        //判断上次选择有没有选择过
                        if ("" != CacheUtil.getData("LastShowSchoolId", String) && !isTourist) {
                            mSchools.forEachIndexed { index, schoolBean ->
                                if (schoolBean.value == CacheUtil.getData("LastShowSchoolId", String)) {
                                    //选中当前选择的校区
                                    loadingSchoolInfo(index)
                                    isSelectSchool = true
                                    return@forEachIndexed
                                }
                            }
                        }

                    } else {
                        mSchools.forEachIndexed { index, schoolBean ->
                            if (schoolBean.value == temSchoolId) {
                                //选中当前选择的校区
                                loadingSchoolInfo(index)
                                isSelectSchool = true
                                return@forEachIndexed
                            }
                        }

                        //将原来界面临时选择的值应用则清空
                        eventViewModel.tempSchollId.value = ""
                    }

                }
                // Falls back to index 0 when no rule matched.
                if (!isSelectSchool) {//默认选择第一个校区
                    loadingSchoolInfo(0)
                }
            }


            schoolAdapter.notifyDataSetChanged()

        }
        // Keeps the popup highlight, header, schoolId and tourist flag in line with the shared
        // school, then requests its menu.
        appViewModel.school.observe(this) {
            mSchools.forEachIndexed { index, schoolBean ->
                if (schoolBean.value == it.value) {
                    schoolAdapter.selectPosition = index
                }
            }
            tv_school_name.text = it.label
            schoolId = it.value
            isTourist = it.status == "0"
            schoolAdapter.notifyDataSetChanged()
            mViewModel.getMenuList(schoolId)
        }
    }

    // Updates only the header, schoolId and highlight. It does not publish appViewModel.school or
    // request a menu.
    private fun loadingSchoolInfo(index: Int) {
        tv_school_name.text = mSchools[index].label
        schoolId = mSchools[index].value
        schoolAdapter.selectPosition = index
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.menuListData.observe(this) {
            // Any new menu result leaves manage mode, so Cancel (a reload) also restores the
            // normal buttons.
            switch_select.isSelected = false//设置为常规模式
            tv_manage.text = "管理"
            tv_manage.visible()
            tv_manage2.gone()
            tv_cancel.gone()
            data.clear()

            // Every item of the first section gets userIcon "1".
            if (it.size > 0) {
                it[0].menuList.forEach {
                    it.userIcon = "1"
                }
            }
            if (isTourist) {//游客模式
                //如果是游客身份只展示全民健身
                val filter = mutableListOf<MenuType>()
                // isFilter skips the first section. Each later section is cut down to its "全民健身"
                // item. Example: [mine, X{a, 全民健身}, Y{b}] gives [X{全民健身}]. The loop walks a copy
                // because menuList is cleared inside it.
                var isFilter = false
                it.forEach { menuParent ->
                    if (!isFilter) {
                        isFilter = true
                    } else {
                        menuParent.menuList.toList().forEach {
                            if (it.name == "全民健身") {
                                menuParent.menuList.clear()
                                menuParent.menuList.add(it)
                                filter.add(menuParent)
                            }
                        }
                    }
                }
                data.addAll(filter)
                // Tourists get no manage button.
                tv_manage.gone()
            } else {
                val json = toJsonStr(it)
                println(json)
                data.addAll(it)
                tv_manage.visible()
            }

            adapter?.notifyDataSetChanged()
        }

        // After a save, the menu reloads and schoolId is posted to refreshMenuUser.
        mViewModel.menuUserAddData.observe(this) {
            mViewModel.getMenuList(schoolId)
            eventViewModel.refreshMenuUser.value = schoolId
        }

    }


    override fun onBindViewClick() {

        setOnclickNoRepeat(ll_school, tv_manage, tv_manage2, tv_cancel) {
            when (it.id) {
                R.id.ll_school -> {
                    bg_hui.visible()
                    schoolDialog.showAsDropDown(ll_school, 0, 0)
                }
                R.id.tv_manage -> {
                    // Entering manage mode swaps in the save and cancel buttons; the adapter is
                    // refreshed so it redraws.
                    switch_select.isSelected = !switch_select.isSelected
                    tv_manage2.visible()
                    tv_manage.gone()
                    tv_cancel.visibility = View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }
                R.id.tv_manage2 -> {
                    val checkedIds = mutableListOf<String>()
                    // Collects schoolIconId from every item of the first section, in list order;
                    // an empty data sends an empty list.
                    if (data.isNotEmpty()) data[0].menuList.forEach {
                        checkedIds.add(it.schoolIconId)
                        it.schoolIconId.logD()
                    }
                    mViewModel.menuUserAdd(schoolId, checkedIds)
                    tv_manage.visible()
                    tv_manage2.gone()
                }
                R.id.tv_cancel -> {
                    mViewModel.getMenuList(schoolId)
                }
            }
        }

    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Role type 2 titles the toolbar "工作台", type 1 "服务", and any other value leaves it
        // unchanged; the back button is hidden either way.
        appViewModel.role.value?.type?.let {
            if (it == 2) {
                customToolbar.initBack("工作台")
            } else if (it == 1) {
                customToolbar.initBack("服务")
            }
        }
        customToolbar.backBar.gone()
        // Dark status bar icons, bars shown, and the toolbar padded below the status bar through
        // titleBar.
        immersionBar {
            statusBarDarkFont(true)
            hideBar(BarHide.FLAG_SHOW_BAR)
            titleBar(customToolbar)
        }
    }
}
