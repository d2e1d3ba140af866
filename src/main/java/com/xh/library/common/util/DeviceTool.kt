package com.xh.library.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

object DeviceTool {
    /** The device IMEI; where the system withholds it, the Android id; "" without a context. */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getIMEI(context: Context?): String {
        if (context == null) return ""
        val imei = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
        } catch (e: SecurityException) {
            null
        }
        return imei ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
