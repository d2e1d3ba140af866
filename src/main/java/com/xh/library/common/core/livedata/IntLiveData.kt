/*
 * Reads as zero instead of null when no value is stored.
 */
package com.xh.library.common.core.livedata

import androidx.lifecycle.MutableLiveData

class IntLiveData : MutableLiveData<Int>() {

    override fun getValue(): Int {
        return super.getValue()?:0
    }

}
