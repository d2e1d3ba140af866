/*
 * Reads as an empty string instead of null when nothing is stored.
 */
package com.xh.library.common.core.livedata

import androidx.lifecycle.MutableLiveData

class StringLiveData : MutableLiveData<String>() {

    override fun getValue(): String {
        return super.getValue()?:""
    }
}
