package com.xh.library.common.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item spacing: leftRight px on the sides, topBottom px between rows (vertical lists) or the cross
 * axis (horizontal lists); grid cells get half of each on every side.
 */
class SpaceItemDecoration(private val leftRight: Int, private val topBottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        val first = parent.getChildAdapterPosition(view) == 0
        when {
            layoutManager is GridLayoutManager -> outRect.set(leftRight / 2, topBottom / 2, leftRight / 2, topBottom / 2)
            layoutManager is LinearLayoutManager && layoutManager.orientation == RecyclerView.HORIZONTAL ->
                outRect.set(if (first) leftRight else 0, topBottom, leftRight, topBottom)
            else -> outRect.set(leftRight, if (first) topBottom else 0, leftRight, topBottom)
        }
    }
}
