/*
 * Reads as 0.0 instead of null when no value is stored.
 */
package com.xh.library.common.core.livedata

import androidx.lifecycle.MutableLiveData

class DoubleLiveData : MutableLiveData<Double>() {

    override fun getValue(): Double {
        return super.getValue()?: 0.0
    }
}
