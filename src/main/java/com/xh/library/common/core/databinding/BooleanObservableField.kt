package com.xh.library.common.core.databinding

import androidx.databinding.ObservableField

/** ObservableField<Boolean> whose get() is never null. */
open class BooleanObservableField(value: Boolean = false) : ObservableField<Boolean>(value) {
    override fun get(): Boolean = super.get()!!
}
