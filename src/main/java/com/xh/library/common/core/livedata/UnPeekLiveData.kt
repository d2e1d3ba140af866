package com.xh.library.common.core.livedata

/** Live data that does not replay an earlier value to observers added later. */
typealias UnPeekLiveData<T> = com.kunminx.architecture.ui.callback.UnPeekLiveData<T>
