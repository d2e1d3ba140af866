/*
 * Registers the layout_empty layout as a LoadSir state screen.
 */
package com.xh.library.common.state

import com.kingja.loadsir.callback.Callback
import com.xh.library.common.R

/**
 * 空界面
 */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}
