/*
 * Starts the scanner with this subclass as the activity, so a fragment gets its result under
 * requestCode, shown in the given style theme.
 */
package com.xh.school.modle_home.ui.activity

import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import com.xuexiang.xqrcode.ui.CaptureActivity

/**
 * 二维码扫描页，结果以 result_type / result_data 返回给发起的 Fragment
 */
class CustomCaptureActivity : CaptureActivity() {
    companion object {
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, @StyleRes theme: Int) {
            CaptureActivity.start(fragment, CustomCaptureActivity::class.java, requestCode, theme)
        }
    }
}
