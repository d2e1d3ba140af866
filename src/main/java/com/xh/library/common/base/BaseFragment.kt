package com.xh.library.common.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

abstract class BaseFragment : Fragment() {
    /** The activity this fragment is attached to, null when detached. */
    val lifecycleActivity: FragmentActivity?
        get() = activity

    abstract fun getLayoutId(): Int
}
