/*
 * Starts at the given value, zero by default, and asserts non-null on every read.
 */
package com.xh.library.common.core.livedata

import androidx.lifecycle.MutableLiveData

class FloatLiveData(value: Float = 0f) : MutableLiveData<Float>(value) {

    override fun getValue(): Float {
        return super.getValue()!!
    }
}
