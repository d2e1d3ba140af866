/*
 * Reads as zero instead of null when no value is stored.
 */
package com.xh.library.common.core.livedata

import androidx.lifecycle.MutableLiveData

class ByteLiveData : MutableLiveData<Byte>() {

    override fun getValue(): Byte {
        return super.getValue()?:0.toByte()
    }
}
