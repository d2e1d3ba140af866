/*
 * Fragment base that gets its view from the DB binding class instead of a layout id; since
 * initDataBind always returns a view, BaseVmFragment never inflates the 0 from getLayoutId.
 */
package com.xh.library.common.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

/**
 * BaseVmFragment whose view comes from the binding class DB (its static inflate(LayoutInflater)).
 */
abstract class BaseDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {
    lateinit var mDataBind: DB

    override fun getLayoutId() = 0

    override fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View {
        mDataBind = typeArgument<DB>(ViewDataBinding::class.java)
            .getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as DB
        // The view's lifecycle, not the fragment's, so binding observers stop when the view is
        // destroyed even while the fragment lives on.
        mDataBind.lifecycleOwner = viewLifecycleOwner
        return mDataBind.root
    }
}
