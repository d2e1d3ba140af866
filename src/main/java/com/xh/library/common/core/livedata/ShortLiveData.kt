/*
 * Reads as zero instead of null when no value is stored.
 */
package com.xh.library.common.core.livedata

import androidx.lifecycle.MutableLiveData

class ShortLiveData : MutableLiveData<Short>() {

    override fun getValue(): Short {
        return super.getValue()?:0
    }
}
