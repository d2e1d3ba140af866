package com.xh.library.common.core.livedata.event

import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * 单次请求，防回流
 * */
class EventLiveData<T> : UnPeekLiveData<T>() {

}
