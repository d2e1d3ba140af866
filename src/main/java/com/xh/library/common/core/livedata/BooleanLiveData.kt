/*
 * Reads as false instead of null when no value is stored.
 */
package com.xh.library.common.core.livedata

import androidx.lifecycle.MutableLiveData

class BooleanLiveData : MutableLiveData<Boolean>() {

    override fun getValue(): Boolean {
        return super.getValue()?:false
    }
}
