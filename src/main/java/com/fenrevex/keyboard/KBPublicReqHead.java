/*
 * Produces the public request header as a JSONObject from a Context. getPublicParameter, getStime
 * and getVersionName all pass their arguments and a numeric tag to JniLib1743413553.cL and cast
 * the result. The header values sit in static fields, so every caller and instance shares them.
 */
package com.fenrevex.keyboard;

import android.content.Context;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.utils.KBDeviceInfo;

import org.json.JSONObject;

/**
 * 报文头加密前
 */
public class KBPublicReqHead
{
    private static KBDeviceInfo device;
    private static String bkId;
    private static String Math;
    private static String stime;
    private static String transId;
    private static String sn;
    private static String rspFmt;

    public KBPublicReqHead()
    {
        JniLib1743413553.cV(this, 350);
    }

    /**
     * 生成请求报文头
     *
     */
    public static JSONObject getPublicParameter(Context cxt)
    {
        return (JSONObject) JniLib1743413553.cL(cxt, 351);
    }

    private static String getStime()
    {
        return (String) JniLib1743413553.cL(352);
    }

    /**
     * 获取版本号
     *
     */
    private static String getVersionName(Context context)
    {
        return (String) JniLib1743413553.cL(context, 353);
    }
}
