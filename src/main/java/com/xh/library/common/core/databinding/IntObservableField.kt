package com.xh.library.common.core.databinding

import androidx.databinding.ObservableField

/** ObservableField<Int> whose get() is never null. */
open class IntObservableField(value: Int = 0) : ObservableField<Int>(value) {
    override fun get(): Int = super.get()!!
}
