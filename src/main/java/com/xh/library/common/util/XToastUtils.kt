package com.xh.library.common.util

import com.xh.library.common.ext.toast

/** Info / success / error notices, shown as toasts. */
object XToastUtils {
    fun info(msg: String) = toast(msg)

    fun success(msg: String) = toast(msg)

    fun error(msg: String) = toast(msg)
}
