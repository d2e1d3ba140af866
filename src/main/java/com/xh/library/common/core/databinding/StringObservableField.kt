package com.xh.library.common.core.databinding

import androidx.databinding.ObservableField

/** ObservableField<String> whose get() is never null. */
open class StringObservableField(value: String = "") : ObservableField<String>(value) {
    override fun get(): String = super.get()!!
}
