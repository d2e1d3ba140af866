/*
 * Static helpers that read details about the device and the calling app: the package name, an MD5
 * hex digest, the OS release and the device model. The remaining getters, including getEnvDataSdk
 * that FENREVEXEvokeSDK.getParData uses, return the result of the native library call.
 */
package com.fenrevex.sdk.openmbank;

import android.content.Context;
import android.os.Build;

import com.fort.andJni.JniLib1743413553;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FENREVEXEvokeUtils {

    public FENREVEXEvokeUtils() {
        JniLib1743413553.cV(this, 712);
    }

    public static String getPackageName(Context cxt) {
        return cxt.getPackageName();
    }

    /**
     * Each digest byte is masked with 0xFF so that negative bytes don't sign-extend, then padded
     * to two hex digits. For example, -1 gives 255 and "ff", while 10 gives "a" and becomes "0a".
     * The result is 32 lowercase hex characters, or "" if MD5 is unavailable. A null array is not
     * caught here.
     */
    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i])
                        .length() == 1) {
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff
                            .append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Despite the name, this returns Build.MODEL, the device model string, not Build.BRAND.
     */
    public static String getBrand()
    {
        return android.os.Build.MODEL;
    }

    public static String getEnvData(Context cxt) {
        return (String) JniLib1743413553.cL(cxt, 713);
    }

    public static String getEnvDataSdk(Context cxt) {
        return (String) JniLib1743413553.cL(cxt, 714);
    }

    public static String getSignature(Context context) {
        return (String) JniLib1743413553.cL(context, 715);
    }

    public static String getVersionName(Context context) {
        return (String) JniLib1743413553.cL(context, 716);
    }

    public static String isWifi(Context context) {
        return (String) JniLib1743413553.cL(context, 717);
    }

    public static String is_crack() {
        return (String) JniLib1743413553.cL(718);
    }
}
