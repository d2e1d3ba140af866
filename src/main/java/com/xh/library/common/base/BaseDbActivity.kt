/*
 * Activity base that gets its content from the DB binding class instead of a layout id; since
 * initDataBind always returns a view, BaseVmActivity never inflates the 0 from getLayoutId.
 */
package com.xh.library.common.base

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * BaseVmActivity whose content comes from the binding class DB (its static inflate(LayoutInflater)).
 */
abstract class BaseDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {
    lateinit var mDataBind: DB

    override fun getLayoutId() = 0

    override fun initDataBind(): View {
        // Finds DB among the subclass's generic supertypes and calls its generated static inflate;
        // the lifecycle owner lets LiveData in the binding update views.
        mDataBind = typeArgument<DB>(ViewDataBinding::class.java)
            .getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as DB
        mDataBind.lifecycleOwner = this
        return mDataBind.root
    }
}
