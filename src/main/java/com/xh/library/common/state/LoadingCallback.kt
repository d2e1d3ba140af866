/*
 * Gives LoadSir the layout it shows for the loading state.
 */
package com.xh.library.common.state

import com.kingja.loadsir.callback.Callback
import com.xh.library.common.R

/**
 * 加载中界面
 */
class LoadingCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }
}
