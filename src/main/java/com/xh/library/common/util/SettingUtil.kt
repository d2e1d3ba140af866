package com.xh.library.common.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.xh.library.common.R
import com.xh.library.common.base.appContext

/** User settings kept in the "setting" preferences. */
object SettingUtil {
    private fun prefs(context: Context) = context.getSharedPreferences("setting", Context.MODE_PRIVATE)

    /** Theme colour, black until one is chosen. */
    fun getColor(context: Context): Int = prefs(context).getInt("color", ContextCompat.getColor(context, R.color.colorBlack))

    /** Page switch animation mode. */
    fun getListMode(): Int = prefs(appContext).getInt("mode", 0)
}
