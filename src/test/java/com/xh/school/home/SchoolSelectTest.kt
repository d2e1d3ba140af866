/*
 * Drives the school-choice screen as a visitor who is logged in but has no school, with a shadowed
 * geocoder that turns any coordinates into one city. The shadow is installed for the whole class
 * through @Config, so every test here resolves the last known location to the same locality. Each
 * test reaches the visitor screen with startAsVisitor and then calls openSchoolSelect, which waits
 * for the unfiltered list of four items before setting a GPS location, after which the list
 * narrows to three. The helpers read lists through their adapter data rather than their rows, and
 * filter works the popup's chip lists the same way.
 */
package com.xh.school.home

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.nanchen.wavesidebar.WaveSideBarView
import com.xh.library.common.CommonConstant
import com.xh.library.common.bean.school.CityBean
import com.xh.library.common.bean.school.SchoolBean
import com.xh.school.login.FlowTest
import com.xh.school.modle_home.R
import com.xh.school.modle_home.ui.fragment.HomeFragment
import com.xh.school.modle_home.ui.fragment.login.LoginTouristsFragment
import com.xh.school.modle_home.ui.fragment.school.CitySelectFragent
import com.xh.school.modle_home.ui.fragment.school.SchoolMainFragment1
import com.xh.school.modle_home.ui.fragment.school.SchoolSelectFragent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Issue 8, choosing a school and a city, reached as a visitor from the login. */
@Config(shadows = [SchoolSelectTest.HangzhouGeocoder::class])
class SchoolSelectTest : FlowTest() {

    /** The platform geocoder of a device in Hangzhou. */
    @Implements(Geocoder::class)
    class HangzhouGeocoder {
        /**
         * Returns one address whatever the coordinates or maxResults, so the city found for the
         * location set in openSchoolSelect never depends on its values.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.CHINA).apply { locality = "杭州市" })

        companion object {
            // Geocoder.isPresent is static, so its shadow has to be a JvmStatic member of the
            // companion; returning true reports a geocoder as present.
            @JvmStatic
            @Implementation
            fun isPresent() = true
        }
    }

    /**
     * A getter, not a stored value: the list is looked up on the current screen at each read, so
     * it follows whichever fragment is shown.
     */
    private val list get() = screen().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Reads the adapter data, so items that are not laid out still count.
     */
    private fun names() = data<SchoolBean>(list).map { it.name }

    /** A visitor on a device in Hangzhou opens the school choice; the fix comes after the first (all-city) list, as on a device. */
    private fun openSchoolSelect(): SchoolSelectFragent {
        // The shadow of this manager is what receives the last known location below.
        val lm = main.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        click("选择学校")
        val select = waitFor<SchoolSelectFragent>()
        // Four items is the list before any location is known; the location is set only after
        // this, so the tests see both lists in device order.
        waitUntil { names().size == 4 }
        // time is set to now so the location is current; the coordinates become the city through
        // HangzhouGeocoder.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.27; longitude = 120.15; time = System.currentTimeMillis()
        })
        return select
    }

    /**
     * Uses a user from user() whose log-in ends on the visitor screen, which is where the school
     * choice starts.
     */
    private fun startAsVisitor() {
        val mobile = user()
        startToLogin()
        logIn(mobile)
        waitFor<LoginTouristsFragment>()
    }

    /** Touches the letter side bar; true when it has letters to take the touch. */
    private fun touch(bar: WaveSideBarView): Boolean {
        frames()
        // The down event lands in the horizontal middle, 90% of the way down the bar; for a
        // 40×1000 bar that is (20, 900), and the result is whether the bar consumed it.
        return bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height * 0.9f, 0))
    }

    /**
     * Opens the filter popup, taps the chip holding each text in turn, then confirms with OK, or
     * clears with reset true; with no chips and reset it only resets.
     */
    private fun filter(vararg chips: String, reset: Boolean = false) {
        screen().findViewById<android.view.View>(R.id.iv_select).performClick()
        // The popup is read as the application's latest popup window, so this relies on the
        // iv_select click having just opened it.
        val popup = shadowOf(main.application).latestPopupWindow.contentView
        // A chip can be in either of the popup's two lists, so both are searched by the string
        // form of their items, and the first list holding the text is used.
        chips.forEach { chip ->
            fun list() = listOf(R.id.recycler_view1, R.id.recycler_view2).map { popup.findViewById<RecyclerView>(it) }
                .firstOrNull { rv -> data<Any>(rv).any { "$it".contains(chip) } }
            waitUntil { list() != null } // the county chips come with the located city
            val rv = list()!!
            // This local name shadows the vararg; from here chips is the adapter of the list
            // holding the chip.
            val chips = rv.adapter as BaseQuickAdapter<*, *>
            // The item click listener is called directly with the index of the first matching
            // item, so the chip row need not be laid out; !! fails the test if no listener is set.
            chips.getOnItemClickListener()!!.onItemClick(chips, rv, data<Any>(rv).indexOfFirst { "$it".contains(chip) })
        }
        // The popup is confirmed only after every chip is chosen, so several chips combine into
        // one filter.
        popup.findViewById<android.view.View>(if (reset) R.id.btn_reset else R.id.btn_ok).performClick()
    }

    @Test
    fun chooseSchoolNearbyOpensHomeForIt() {
        startAsVisitor()
        openSchoolSelect()
        waitUntil { screen().findViewById<TextView>(R.id.tv_location).text == "杭州市" && names().size == 3 }
        assertEquals(listOf("明德高级中学", "示例第一小学", "示例实验中学"), names())
        // The location reaches CommonConstant as a string: latitude 30.27 set in openSchoolSelect
        // reads back as "30.27".
        assertEquals("30.27", CommonConstant.LOCATION_LATITUDE)
        // Index 2 is the third name in the list asserted above.
        clickRow(list, 2)
        val home = waitFor<HomeFragment>()
        waitUntil { page<SchoolMainFragment1>(home).view?.findViewById<TextView>(R.id.tv_school_name)?.text == "示例实验中学" }
    }

    @Test
    fun filtersBySideBarCountyTypeAndSearch() {
        startAsVisitor()
        openSchoolSelect()
        waitUntil { names().size == 3 }
        assertTrue(touch(screen().findViewById(R.id.side_bar)))

        filter("西湖区")
        waitUntil { names() == listOf("示例第一小学") }
        filter(reset = true)
        waitUntil { names().size == 3 }
        filter("初中")
        waitUntil { names() == listOf("示例实验中学") }
        filter(reset = true)
        waitUntil { names().size == 3 }
        (screen().findViewById<EditText>(R.id.et_search)).setText("mingde")
        // No wait here: the list is expected to change as soon as the text is set.
        assertEquals(listOf("明德高级中学"), names())
        (screen().findViewById<EditText>(R.id.et_search)).setText("实验")
        assertEquals(listOf("示例实验中学"), names())
    }

    @Test
    fun chosenCityComesBackToSchoolChoice() {
        startAsVisitor()
        openSchoolSelect()
        waitUntil { names().size == 3 }
        // The location title is tapped by its text, the located city's name.
        click("杭州市")
        val cities = waitFor<CitySelectFragent>().adapter
        // Two cities are listed; the search below keeps only one.
        waitUntil { cities.data.size == 2 }
        // The city screen also shows the located city.
        assertEquals("杭州市", screen().findViewById<TextView>(R.id.tv_location).text)
        assertTrue(touch(screen().findViewById(R.id.side_bar)))
        (screen().findViewById<EditText>(R.id.et_search)).setText("ningbo")
        assertEquals(listOf("宁波市"), cities.data.map(CityBean::name))
        // Row 0 of the searched city list, the only one left.
        clickRow(screen().findViewById(R.id.recycler_view), 0)
        waitFor<SchoolSelectFragent>()
        waitUntil { screen().findViewById<TextView>(R.id.tv_location).text == "宁波市" && names() == listOf("阳光幼儿园") }
        filter("小学")
        // The one school in that city is not of that type, so the filtered list is empty.
        waitUntil { names().isEmpty() }
    }
}
