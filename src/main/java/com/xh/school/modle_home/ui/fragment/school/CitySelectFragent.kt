/*
 * Lets the user pick a city from a list loaded through the view model, narrowed by a search box
 * and jumped through by a letter side bar. initView wires the search watcher, the list adapter,
 * the item click and the side bar, then starts the load. onRequestSuccess observes the result,
 * builds the side-bar letters and fills both lists. cityAll keeps the unfiltered cities and
 * showCity holds the ones currently shown, which the search rebuilds. A tapped city is handed back
 * through back-stack live data before navigating up.
 */
package com.xh.school.modle_home.ui.fragment.school

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.nanchen.wavesidebar.Trans2PinYinUtil
import com.nanchen.wavesidebar.WaveSideBarView
import com.xh.library.common.base.BaseAdapter
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.bean.school.CityBean
import com.xh.library.common.ext.initVertical
import com.xh.library.common.ext.loadListFixData
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.setCurrentBackStackEntryLiveData
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.school.SchoolMainViewModel

class CitySelectFragent : BaseVmFragment<SchoolMainViewModel>() {

    override fun getLayoutId() = R.layout.fragment_main_city_select


    /**
     * Unfiltered cities; the search reads it but never changes it, so each edit filters from the
     * full set again.
     */
    var cityAll: MutableList<CityBean> = mutableListOf()


    override fun initView(savedInstanceState: Bundle?) {


        arguments?.let {
            // When arguments exist they must carry a "name" string; otherwise the !! throws.
            requireView().findViewById<TextView>(R.id.tv_location).text = it.getString("name")!!
        }

        requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clears showCity and refills it with every city whose pinyin form or own name
            // contains the typed text; empty text matches everything because contains("") is true,
            // so clearing the box restores the full list.
            override fun afterTextChanged(s: Editable?) {
                showCity.clear()
                cityAll.forEach {
                    val name = Trans2PinYinUtil.trans2PinYin(it.name)
                    if (name.contains(s.toString()) || it.name.contains(s.toString())) {
                        showCity.add(it)
                    }
                }
                adapter.notifyDataSetChanged()
            }

        })

        initVertical(
            requireView().findViewById<RecyclerView>(R.id.recycler_view),
            adapter
        )
        // Shows the letter header only on the first row of each firstWord run: for firstWords A,
        // A, B, row 0 shows A, row 1 hides it and row 2 shows B. This relies on the data being
        // grouped by letter.
        adapter.setConvert { v, m ->
            if (v.layoutPosition != 0 && adapter.data[v.layoutPosition - 1].firstWord == m.firstWord) {
                v.getView<TextView>(R.id.textView15).visibility = View.GONE
            } else {
                v.getView<TextView>(R.id.textView15).visibility = View.VISIBLE
                v.setText(R.id.textView15, m.firstWord)
            }
            v.setText(R.id.tv_title, m.name)

        }
        adapter.setOnItemClickListener { v, _, p ->
            val bundle = bundleOf(
                "name" to (v.data[p] as CityBean).name,
                "pid" to (v.data[p] as CityBean).pid,
                "id" to (v.data[p] as CityBean).id
            )
            // The chosen id and name are stored under "id" and "city" before navigateUp, so the
            // values are set before this screen is left.
            nav().setCurrentBackStackEntryLiveData("id", (v.data[p] as CityBean).id)
            nav().setCurrentBackStackEntryLiveData("city", (v.data[p] as CityBean).name)
            nav().navigateUp()
        }

        // Looks only in showCity, so a letter with no city left after filtering does nothing.
        requireView().findViewById<WaveSideBarView>(R.id.side_bar).setOnSelectIndexItemListener { index ->
            try {
                // Searches the shown cities for the first one under the tapped letter; offset 0
                // puts that row at the top.
                for (i in 0 until showCity.size) {
                    if (showCity[i].firstWord == index) {
                        (requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(i, 0)
                        break
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // The request is made with a null argument; its result is handled in onRequestSuccess.
        mViewModel.regioncCombox(null)
    }

    override fun onRequestSuccess() {
        super.onRequestSuccess()
        mViewModel.regioncComboxData.observe(this) {
            // Side-bar letters in order of first appearance, with nulls and duplicates dropped:
            // firstWords A, A, B, null give [A, B].
            val index = ArrayList(it.mapNotNull { c -> c.firstWord }.distinct())
            val temp = arrayOfNulls<String>(index.size)
            // Converted to an array so it can be spread into the vararg setIndexItems.
            val items = index.toArray(temp) as Array<out String>
            requireView().findViewById<WaveSideBarView>(R.id.side_bar)
                .setIndexItems(*items)
            // Both lists start out with the full response, so nothing is filtered until the user
            // types.
            cityAll.addAll(it)
            showCity.addAll(it)
            adapter.loadListFixData(showCity)

        }
    }

    override fun onBindViewClick() {
        setOnclickNoRepeat(requireView().findViewById<AppCompatImageView>(R.id.ic_back)) {
            when (it.id) {
                R.id.ic_back -> {
                    nav().navigateUp()
                }
            }
        }
    }

    /**
     * Dark status-bar text on a white bar, with the bar kept visible.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .init()
    }

    /**
     * Subset currently listed; the side bar searches it for the tapped letter.
     */
    var showCity: MutableList<CityBean> = mutableListOf()

    /**
     * Created empty on first access; its rows come from loadListFixData and the search updates.
     */
    val adapter: BaseAdapter<CityBean> by lazy {
        BaseAdapter(arrayListOf(), R.layout.item_main_city)
    }


}
