/*
 * Registers the layout_error layout as a LoadSir state screen.
 */
package com.xh.library.common.state

import com.kingja.loadsir.callback.Callback
import com.xh.library.common.R

/**
 * 错误界面
 */
class ErrorCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
