/*
 * Generic BaseQuickAdapter for one item layout whose binding logic is supplied as a lambda through
 * setConvert instead of by subclassing; convert forwards each row to that lambda. It also keeps a
 * selected-row index for callers and builds an empty-state view from common_empty.
 */
package com.xh.library.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xh.library.common.R

/**
 * Single-layout adapter whose items are bound by the block given to setConvert.
 */
open class BaseAdapter<T>(data: MutableList<T>, @LayoutRes layoutId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutId, data) {
    /**
     * Defaults to a no-op, so rows bind nothing until setConvert is called.
     */
    private var convertBlock: (holder: BaseViewHolder, item: T) -> Unit = { _, _ -> }

    /** Selected row, -1 for none; callers keep it themselves. */
    var selectPosition: Int = -1
        /**
         * The JvmName accessors let Java call selectPosition(), leaving the JVM names
         * getSelectPosition and setSelectPosition to the explicit functions below without a
         * signature clash.
         */
        @JvmName("selectPosition") get
        @JvmName("selectPosition") set

    fun getSelectPosition() = selectPosition

    fun setSelectPosition(position: Int) {
        selectPosition = position
    }

    fun setConvert(block: (holder: BaseViewHolder, item: T) -> Unit) {
        convertBlock = block
    }

    override fun convert(holder: BaseViewHolder, item: T) = convertBlock(holder, item)

    /** Shows the tip and image of common_empty while the list is empty. */
    fun setEmptyView(tip: String, @DrawableRes res: Int?) {
        val emptyView: View = LayoutInflater.from(context).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = tip
        // A null res keeps whatever image common_empty itself defines.
        res?.let { emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(it) }
        setEmptyView(emptyView)
    }
}
