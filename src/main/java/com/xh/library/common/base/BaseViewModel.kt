/*
 * Base view model carrying UI state events for its screen: UiLoadingChange groups UnPeekLiveData
 * channels for the loading dialog, success toast, empty, error and success states.
 */
package com.xh.library.common.base

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.library.net.entity.base.LoadingDialogEntity

open class BaseViewModel : ViewModel() {
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * The group and each channel are created lazily, so channels nobody touches are never
     * allocated.
     */
    inner class UiLoadingChange {
        val loading: UnPeekLiveData<LoadingDialogEntity?> by lazy { UnPeekLiveData<LoadingDialogEntity?>() }

        val showToastSuccess: UnPeekLiveData<String?> by lazy { UnPeekLiveData<String?>() }

        val showEmpty: UnPeekLiveData<LoadStatusEntity> by lazy { UnPeekLiveData<LoadStatusEntity>() }

        val showError: UnPeekLiveData<LoadStatusEntity> by lazy { UnPeekLiveData<LoadStatusEntity>() }

        val showSuccess: UnPeekLiveData<Boolean> by lazy { UnPeekLiveData<Boolean>() }
    }
}
