/*
 * A RecyclerView that decides who owns a gesture by its direction of travel.
 */
package com.xh.library.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/** A horizontal list inside a scrolling parent: while the finger moves mostly sideways the parent keeps out. */
class ChildPresenter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var startX = 0f
    private var startY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                // On touch down, the parent is blocked at once so it cannot take the gesture
                // before the direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            // Each move decides again from the distance since touch down. For 30 px sideways and
            // 10 px down, the parent stays out. For 10 px sideways and 30 px down, the parent may
            // intercept and scroll.
            MotionEvent.ACTION_MOVE -> parent.requestDisallowInterceptTouchEvent(abs(ev.x - startX) > abs(ev.y - startY))
        }
        return super.dispatchTouchEvent(ev)
    }
}
