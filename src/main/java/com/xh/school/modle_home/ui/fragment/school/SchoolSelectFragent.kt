/*
 * Shows a searchable, letter-indexed list of schools for one city and lets the user pick a school,
 * filter by county and school type, or switch city. Schools arrive through the view model's
 * schoolAreaListData, are copied into schoolAll and shown through showSchool; the search box
 * narrows showSchool, and the side bar scrolls to a letter within it. cityId, countyList and
 * typeList are the shared filter state passed to every mViewModel.schoolList call. A Baidu
 * location fix, a city returned from the city picker, or the popup's buttons change that state and
 * request the list again. setDialogView must run before any observer or click handler that touches
 * selectDialog or cityAdapter.
 */
package com.xh.school.modle_home.ui.fragment.school

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.nanchen.wavesidebar.Trans2PinYinUtil
import com.nanchen.wavesidebar.WaveSideBarView
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appContext
import com.xh.library.common.bean.KeyValueBean
import com.xh.library.common.bean.school.CityBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.getCurrentBackStackEntryLiveData
import com.xh.library.common.ext.screenWidth
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.adapter.school.FlexboxLayoutAdapter
import com.xh.school.modle_home.ui.adapter.school.FlexboxLayoutTypeAdapter
import com.xh.school.modle_home.vm.school.SchoolMainViewModel
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup

/**
 * The type argument makes mViewModel a SchoolMainViewModel, which supplies the list, region, type
 * and city-lookup requests and their LiveData results.
 */
class SchoolSelectFragent : BaseVmFragment<SchoolMainViewModel>() {

    /**
     * Assigned in setDialogView and replaced whenever region data arrives, so the reset and OK
     * buttons always find it set.
     */
    private lateinit var cityAdapter: FlexboxLayoutAdapter
    /**
     * Starts with an empty list so the reset button can clear it before typeComboxData has
     * delivered any school types.
     */
    private var typeAdapter = FlexboxLayoutTypeAdapter(arrayListOf())
    private lateinit var selectDialog: EasyPopup
    /**
     * schoolAll holds the full list from the last response; showSchool is the subset that matches
     * the search text and is what the side bar searches.
     */
    private var schoolAll = mutableListOf<SchoolBean>()
    private var showSchool = mutableListOf<SchoolBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_school_select;
    }

    /**
     * The popup is built first because later handlers use selectDialog and cityAdapter. The school
     * list is then requested once with the current filters, while the type and location requests
     * run in parallel.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setDialogView()

        requireView().findViewById<EditText>(R.id.et_search)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Rebuilds showSchool from schoolAll on every edit. Empty input matches every
                // school, since any string contains "". Typing "bei" keeps a school whose name's
                // pinyin contains "bei" even though the Chinese name itself does not.
                override fun afterTextChanged(s: Editable?) {
                    showSchool.clear()
                    for (i in schoolAll.indices) {
                        val pinyinText = Trans2PinYinUtil
                            .trans2PinYin(schoolAll[i].name)
                        //名字的拼音或名字本身包含输入内容时显示
                        if (pinyinText.contains(s.toString()) ||
                            schoolAll[i].name.contains(s.toString())
                        ) {
                            showSchool.add((schoolAll[i]))
                        }
                    }
                    // Only notifies the adapter here; the adapter was given showSchool through
                    // loadListFixData when the data arrived.
                    adapter.notifyDataSetChanged()
                }

            })



        requireView().findViewById<RecyclerView>(R.id.recycler_view).initVertical(adapter)
        // A row shows the letter header only when its firstWord differs from the row above. For
        // rows with firstWord A, A, B, headers appear at positions 0 and 2. This relies on the
        // list being grouped by firstWord.
        adapter.setConvert { holder, item ->
            if (holder.layoutPosition != 0 && adapter.data[holder.layoutPosition - 1].firstWord == item.firstWord) {
                holder.getView<TextView>(R.id.textView15).visibility = View.GONE
            } else {
                holder.getView<TextView>(R.id.textView15).visibility = View.VISIBLE
                holder.setText(R.id.textView15, item.firstWord)
            }

            holder.setText(R.id.tv_title, item.name)
            // The type code is mapped to a label: "0" kindergarten, "1" primary school, "2" junior
            // high, "3" senior high. Any other value, including null, shows "other".
            when (item.type) {
                "0" -> {
                    holder.setText(R.id.tv_type, "幼儿园")
                }
                "1" -> {
                    holder.setText(R.id.tv_type, "小学")
                }
                "2" -> {
                    holder.setText(R.id.tv_type, "初中")
                }
                "3" -> {
                    holder.setText(R.id.tv_type, "高中")
                }
                else -> {
                    holder.setText(R.id.tv_type, "其他")
                }
            }
            holder.setText(R.id.tv_address, item.address)


        }
        // Before the school is passed on, its id is copied into value, its name into label, and
        // status is set to "0", so it can be used as a selectable entry. It is then sent under the
        // key "school" to the home screen, with R.id.loginFragment as the third argument to
        // navigateAnim.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            (adapter.data[position] as SchoolBean).also {
                it.value = it.id
                it.label = it.name
                it.status = "0"

                bundle.putParcelable("school", it)
            }
            nav().navigateAnim(
                R.id.action_schoolSelectFragment_to_homeFragment,
                bundle,
                R.id.loginFragment
            )
        }


        // The side bar starts with no letters; the schoolAreaListData observer fills it.
        requireView().findViewById<WaveSideBarView>(R.id.side_bar).setIndexItems(*arrayOf<String>())

        //设置右侧SideBar触摸监听
        requireView().findViewById<WaveSideBarView>(R.id.side_bar).setOnSelectIndexItemListener {

            // The target index comes from the shown (searched) list: the first school whose
            // firstWord equals the touched letter. Offset 0 puts that row at the top.
            for (i in showSchool.indices) {
                if (showSchool[i].firstWord == it) {

                    (requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        i,
                        0
                    )
                    return@setOnSelectIndexItemListener
                }
            }
        }




        // The type request fills the popup's type grid, and initLocation may later lead to a
        // second school request for the located city.
        mViewModel.typeCombox()
        initLocation()

        // Until a location arrives, cityId still holds its initial value. The querybynameData
        // observer repeats this request with the located city's id.
        mViewModel.schoolList(
            cityId,
            countyList,
            "",
            typeList
        )

    }

    /**
     * Builds a full-width popup with wrap-content height (-2). bg_hui is a view shown behind it as
     * a grey overlay, and it is hidden on every dismissal path.
     */
    private fun setDialogView() {
        selectDialog = EasyPopup(context).setContentView(R.layout.dialog_school_select, screenWidth, -2)
            .setFocusAndOutsideEnable(true)
            .createPopup<EasyPopup>()
        // The popup's own dim is set to 0, and background dimming is enabled only on API 18 and
        // above.
        selectDialog.setDimValue(0f)
        if (Build.VERSION.SDK_INT >= 18) {
            selectDialog.setBackgroundDimEnable(true)
        }
        selectDialog.setOnDismissListener {
            requireView().findViewById<View>(R.id.bg_hui).gone()

        }
        // Reset clears the adapter selections and the filter lists, then reloads schools for cityId
        // with no county or type filter.
        selectDialog.getView<Button>(R.id.btn_reset).setOnClickListener {
            // The adapters' selections are cleared together with countyList and typeList, so the
            // grid highlights and the request filters stay in step.
            cityAdapter.clearSelection()
            typeAdapter.clearSelection()

            countyList.clear()
            typeList.clear()



            mViewModel.schoolList(
                cityId,
                countyList,
                "",
                typeList
            )


            selectDialog.dismiss()
            requireView().findViewById<View>(R.id.bg_hui).gone()
        }
        // OK rebuilds both filter lists from the current selections. For example, two counties
        // with ids "11" and "12" and one type with value "1" give countyList ["11","12"] and
        // typeList ["1"]. The school list is then reloaded for cityId.
        selectDialog.getView<Button>(R.id.btn_ok).setOnClickListener {

            countyList.clear()
            typeList.clear()
            cityAdapter.multiContent.forEach {
                countyList.add(it.id)
            }
            typeAdapter.multiContent.forEach {
                typeList.add(it.value)
            }


            mViewModel.schoolList(
                cityId,
                countyList,
                "",
                typeList
            )
            selectDialog.dismiss()
            requireView().findViewById<View>(R.id.bg_hui).gone()
        }

        selectDialog.getView<RecyclerView>(R.id.recycler_view1).apply {
            layoutManager = getFlexboxLayoutManager()
            // Here city is still empty, so this grid shows nothing until regioncComboxData
            // replaces the adapter with the regions of a city.
            cityAdapter = FlexboxLayoutAdapter(city).setIsMultiSelectMode(true).setCancelable(true)
            adapter = cityAdapter
            cityAdapter.setOnItemClickListener { _, _, position ->
                cityAdapter.select(position)
            }
        }
    }


    /**
     * The picker returns "id" and "city" on the back stack entry; the safe call skips observation
     * when no such LiveData is returned.
     */
    override fun initObserver() {
        super.initObserver()

        //选择区域时回显
        nav().getCurrentBackStackEntryLiveData<String>("id")?.observe(this) {
            // Choosing a city drops all county and type filters, then requests that city's regions
            // and schools. The type selection is cleared directly; the county grid is rebuilt when
            // the region response arrives.
            cityId = it
            typeAdapter.clearSelection()

            countyList.clear()
            typeList.clear()


            mViewModel.regioncCombox(it)
            mViewModel.schoolList(
                it,
                countyList,
                "",
                typeList
            )
        }

        nav().getCurrentBackStackEntryLiveData<String>("city")?.observe(this) {
            requireView().findViewById<TextView>(R.id.tv_location).text = it
        }
    }


    private var city = ArrayList<CityBean>()
    private var schoolType = ArrayList<KeyValueBean>()


    private var cityId = ""
    override fun onRequestSuccess() {
        super.onRequestSuccess()


        // The condition reads as null OR (cityId set AND different). With cityId "" the located
        // city is accepted. With cityId already equal to it.id the request is repeated. With a
        // different city already picked, the located one is dropped.
        mViewModel.querybynameData.observe(this) {
            // A null result is ignored, so cityId keeps its last value; so is a located city once
            // another city was chosen.
            if (it == null || cityId.isNotEmpty() && cityId != it.id) return@observe
            cityId = it.id
            mViewModel.regioncCombox(cityId)
            mViewModel.schoolList(
                cityId,
                countyList,
                "",
                typeList
            )
        }

        // Every response replaces the type adapter, so earlier type selections are lost; it reuses
        // schoolType, which is refilled in place.
        mViewModel.typeComboxData.observe(this) {
            schoolType.clear()
            schoolType.addAll(it)
            selectDialog.getView<RecyclerView>(R.id.recycler_view2).apply {
                layoutManager = getFlexboxLayoutManager()
                typeAdapter =
                    FlexboxLayoutTypeAdapter(schoolType).setIsMultiSelectMode(true).setCancelable(true)
                adapter = typeAdapter
                typeAdapter.setOnItemClickListener { _, _, position ->
                    typeAdapter.select(position)
                }
            }
        }

        // Same pattern as the type grid: city is refilled with the regions of the current city,
        // and a fresh multi-select adapter replaces cityAdapter.
        mViewModel.regioncComboxData.observe(this) {

            city.clear()
            city.addAll(it)

            selectDialog.getView<RecyclerView>(R.id.recycler_view1).apply {
                layoutManager = getFlexboxLayoutManager()
                cityAdapter = FlexboxLayoutAdapter(city).setIsMultiSelectMode(true).setCancelable(true)
                adapter = cityAdapter
                cityAdapter.setOnItemClickListener { _, _, position ->
                    cityAdapter.select(position)
                }
            }

        }

        mViewModel.schoolAreaListData.observe(this) {


            // Builds the side-bar letters in list order, skipping null firstWord values and
            // collapsing only consecutive repeats. firstWord A, A, B, B, C gives [A, B, C], but A,
            // B, A would give [A, B, A].
            val list = ArrayList<String>()
            for (i in it) {
                i.firstWord?.also { word ->
                    if (list.isNotEmpty()) {
                        if (list[list.size - 1] != word) {
                            list.add(word)
                        }
                    } else {
                        list.add(word)
                    }
                }
            }

            requireView().findViewById<WaveSideBarView>(R.id.side_bar).setIndexItems(
                *list.toTypedArray()
            )


            // The new response replaces both lists, so the full list is shown; the search filter
            // is applied again only on the next text change in the search box.
            schoolAll.clear()
            showSchool.clear()
            schoolAll.addAll(it)
            showSchool.addAll(schoolAll)
            adapter.loadListFixData(showSchool)
            adapter.notifyDataSetChanged()
        }


    }

    /**
     * setOnclickNoRepeat wraps all four views in one handler that branches on the clicked view's
     * id.
     */
    override fun onBindViewClick() {
        setOnclickNoRepeat(
            requireView().findViewById(R.id.ic_back),
            requireView().findViewById(R.id.tv_location),
            requireView().findViewById(R.id.iv_select),
            requireView().findViewById(R.id.imageView12)


        ) {
            when (it.id) {
                R.id.ic_back -> {
                    nav().navigateUp()
                }

                R.id.iv_select -> {
                    requireView().findViewById<View>(R.id.bg_hui).visible()
                    selectDialog.showAsDropDown(requireView().findViewById<View>(R.id.line1), 0, 0)
                }


                // The location text and its icon both open the city picker, passing the currently
                // shown city under "name". The picker's answer comes back through the "id" and
                // "city" entries observed in initObserver.
                R.id.tv_location ,R.id.imageView12-> {
                    val bundle = Bundle()
                    bundle.putString("name",requireView().findViewById<TextView>(R.id.tv_location).text.toString())
                    nav().navigateAnim(
                        R.id.action_schoolSelectFragment_to_citySelectFragent,
                        bundle
                    )
                }
            }
        }

    }

    /**
     * Keeps the status bar visible and white with dark icons, and fits the content below it.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .init()
    }

    /**
     * A new manager is built for each call because one LayoutManager can be attached to only one
     * RecyclerView. Items flow left to right and wrap to new lines, aligned to the start.
     */
    private fun getFlexboxLayoutManager(): FlexboxLayoutManager? {
        //设置布局管理器
        val layoutManager = FlexboxLayoutManager(context)
        //设置为横向排列
        layoutManager.flexDirection = FlexDirection.ROW
        //设置自动换行
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        return layoutManager
    }

    /**
     * Created on first use in initView and shared by the list, its row binding and its click
     * handler.
     */
    val adapter by lazy {
        BaseAdapter<SchoolBean>(arrayListOf(), R.layout.item_main_school_select)
    }

    /*
    请求定位
     */
    private lateinit var mLocationClient: LocationClient
    /**
     * Requests Baidu BD-09 lat/long coordinates with an address, using GPS in high-accuracy mode.
     * Fixes repeat about every 1000 ms until onStop.
     */
    private lateinit var mOption: LocationClientOption
    /**
     * Called only from initView. The listener is registered before start() so the first fix is not
     * missed, and any exception from the SDK is reported with a toast instead of crashing.
     */
    private fun initLocation() {
        try {
            //声明LocationClient类
            mLocationClient = LocationClient(appContext)
            //注册监听函数
            mLocationClient.registerLocationListener(mListener)
            mOption = LocationClientOption()
            mOption.coorType = "bd09ll"
            // 设置发起定位请求的间隔，单位ms
            mOption.setScanSpan(1000);
            mOption.isNeedAddress = true;
            // 设置使用gps
            mOption.isOpenGps = true;
            // 设置定位模式为高精度
            mOption.locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
            mLocationClient.setLocOption(mOption);
            mLocationClient.start();
        } catch (e: Exception) {
            toast("获取位置信息异常")
        }

    }

    /**
     * Lets only the first fix that carries a city name set the location label and start the city
     * lookup; later fixes only refresh the coordinates.
     */
    private var isGetLocation = false

    //创建BDAbstractLocationListener
    private val mListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        // A fix of type 167 is dropped before anything else, so it neither sets the city nor
        // updates the stored coordinates.
        override fun onReceiveLocation(location: BDLocation) {
            if (location.locType == 167) {
                return
            }
            val sb = StringBuffer(256)
            sb.append("\nlatitude : ").append(location.latitude) //得到纬度
            sb.append("\nlongtitude : ").append(location.longitude) //得到经度
            sb.append("\nProvince : ").append(location.province)
            sb.append("\ncitycode : ").append(location.cityCode) //得到城市代码
            sb.append("\ncity : ").append(location.city) //得到城市
            sb.append("\nDistrict : ")
                .append(location.locType)
                .append(location.district) //得到区
            // querybyname resolves the city name to an id, and querybynameData then loads that
            // city's regions and schools, unless the user has already chosen another city.
            if (!isGetLocation && !location.city.isNullOrEmpty()) {
                isGetLocation = true
                requireView().findViewById<TextView>(R.id.tv_location).text = location.city
                nowLocation = location.city
                mViewModel.querybyname(location.city)
            }
            // Coordinates are written to CommonConstant on every accepted fix, as decimal strings.
            CommonConstant.LOCATION_LATITUDE = location.latitude.toString() //纬度
            CommonConstant.LOCATION_LONGTITUDE = location.longitude.toString() //经度
        }

        // Builds a prefixed diagnostic text from the locType and diagnosticType pair and writes it
        // to the debug log. For pairs not matched below, only the prefix is logged.
        override fun onLocDiagnosticMessage(
            locType: Int, diagnosticType: Int,
            diagnosticMessage: String
        ) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
            val sb = StringBuffer(256)
            sb.append("诊断结果: ")
            when (locType) {
                // For each case, a fixed explanation is followed by the SDK's diagnosticMessage.
                // The trimIndent raw strings turn into a line break followed by that message.
                62 -> when (diagnosticType) {
                    4 -> {
                        sb.append("定位失败，无法获取任何有效定位依据")
                        sb.append(
                            """
                    
                                                                                                                                          ${diagnosticMessage}
                                                                                        """.trimIndent()
                        )
                    }
                    5 -> {
                        sb.append(
                            "定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位"
                        )
                        sb.append(diagnosticMessage)
                    }
                    6 -> {
                        sb.append(
                            "定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试"
                        )
                        sb.append(
                            """
                    
                                                                                                                                          ${diagnosticMessage}
                                                                                        """.trimIndent()
                        )
                    }
                    7 -> {
                        sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试")
                        sb.append(
                            """
                    
                                                                                                                                          ${diagnosticMessage}
                                                                                        """.trimIndent()
                        )
                    }
                    9 -> {
                        sb.append("定位失败，无法获取任何有效定位依据")
                        sb.append(
                            """
                    
                                                                                                                                          ${diagnosticMessage}
                                                                                        """.trimIndent()
                        )
                    }
                }
                67 -> if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态")
                    sb.append(
                        """
                    
                                                                                                                                          ${diagnosticMessage}
                                                                                        """.trimIndent()
                    )
                }
                161 -> when (diagnosticType) {
                    1 -> {
                        sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好")
                        sb.append(
                            """
                    
                                                                                                                                          ${diagnosticMessage}
                                                                                        """.trimIndent()
                        )
                    }
                    2 -> {
                        sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好")
                        sb.append(
                            """
                    
                                                                                                                                          ${diagnosticMessage}
                                                                                        """.trimIndent()
                        )
                    }
                }
                167 -> if (diagnosticType == 8) {
                    sb.append(
                        "定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限"
                    )
                    sb.append(
                        """
                    
                                                                                                                   ${diagnosticMessage}
                                                                """.trimIndent()
                    )
                }
            }
            sb.logD()
        }

        override fun onConnectHotSpotMessage(s: String, i: Int) {
            super.onConnectHotSpotMessage(s, i)
        }
    }

    /**
     * The check is needed because initLocation may fail before mLocationClient is assigned.
     * Location is not restarted on return, since initLocation runs only from initView.
     */
    override fun onStop() {
        if (::mLocationClient.isInitialized) {
            mLocationClient.unRegisterLocationListener(mListener)
            mLocationClient.stop()
        }
        super.onStop()
    }

    private var nowLocation = ""


    /**
     * countyList and typeList are sent with every schoolList request. They are emptied on reset
     * and on city change, and rebuilt from the grid selections on OK.
     */
    var countyList = ArrayList<String>() //区域
    var typeList = ArrayList<String>() //类型
}
