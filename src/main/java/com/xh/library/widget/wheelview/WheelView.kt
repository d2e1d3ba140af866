/*
 * The wheel is a ScrollView around one column of TextViews, with offset blank rows at each end so
 * the first and last items can reach the middle. Call setOffset before setItems, and call setItems
 * once the view has layout params, because it resizes itself to 2·offset+1 rows. Releasing a touch
 * starts a check that polls until scrollY stops changing, then snaps to the nearest row and
 * selects it.
 */
package com.xh.library.widget.wheelview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * Vertical picker: shows offset rows above and below the selected one and snaps to a row when
 * scrolling stops.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    open class OnWheelViewListener {
        open fun onSelected(selectedIndex: Int, item: String) {}
    }

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var items: List<String> = emptyList()
    private var offset = 1
    /**
     * Stays non-zero until setItems measures a row, so the snap division cannot divide by zero.
     */
    private var itemHeight = 1
    private var selectedIndex = 0
    private var listener: OnWheelViewListener? = null

    private val scrollStopCheck = object : Runnable {
        var lastY = -1
        override fun run() {
            // Polls every 50 ms until two reads in a row match.
            if (scrollY != lastY) {
                lastY = scrollY
                postDelayed(this, 50)
                return
            }
            // Scrolling by index*itemHeight puts item index in the middle row. With itemHeight 48,
            // scrollY 70 gives (70+24)/48 = 1 and scrollY 20 gives 0. The index is clamped to the
            // items.
            val index = ((scrollY + itemHeight / 2) / itemHeight).coerceAtMost(items.lastIndex).coerceAtLeast(0)
            smoothScrollTo(0, index * itemHeight)
            select(index)
        }
    }

    init {
        isVerticalScrollBarEnabled = false
        addView(rows)
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setOnWheelViewListener(listener: OnWheelViewListener) {
        this.listener = listener
    }

    fun setItems(list: List<String>) {
        // The list is copied, so later changes to the caller's list do not reach the wheel.
        items = ArrayList(list)
        rows.removeAllViews()
        val padding = (12 * resources.displayMetrics.density).toInt()
        (List(offset) { "" } + items + List(offset) { "" }).forEach {
            rows.addView(TextView(context).apply {
                text = it
                textSize = 18f
                gravity = Gravity.CENTER
                setPadding(0, padding, 0, padding)
            })
        }
        // Every row has the same text size and padding, so measuring the first row unconstrained
        // gives the height of all of them.
        rows.getChildAt(0).measure(0, 0)
        itemHeight = rows.getChildAt(0).measuredHeight
        // With offset 1 and rows of 48 px, the view is 144 px tall.
        layoutParams = layoutParams.apply { height = itemHeight * (offset * 2 + 1) }
        select(0)
    }

    fun setSeletion(position: Int) {
        select(position)
        // The scroll is posted so it runs after pending layout. An out-of-range position is
        // ignored by select but still scrolls.
        post { scrollTo(0, position * itemHeight) }
    }

    fun getSeletedIndex() = selectedIndex

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            // Setting -1 forces at least one more poll, so a fling just released is not taken as
            // stopped.
            scrollStopCheck.lastY = -1
            postDelayed(scrollStopCheck, 50)
        }
        return super.onTouchEvent(ev)
    }

    private fun select(index: Int) {
        // Ignores out-of-range indexes, including every index when there are no items.
        if (index !in items.indices) return
        selectedIndex = index
        for (i in 0 until rows.childCount) {
            (rows.getChildAt(i) as TextView).setTextColor(if (i == index + offset) Color.parseColor("#333333") else Color.parseColor("#BBBBBB"))
        }
        // Fires on every selection, including the select(0) in setItems.
        listener?.onSelected(index, items[index])
    }
}
