/*
 * Implements BankConfigInterface with static helpers for a bank id, stime and JSON plus Activity,
 * each returning the native JniLib1743413553.cL result cast to String, so a non-String result
 * throws ClassCastException.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.BankConfigInterface;

public class SBACommon implements BankConfigInterface {

    public SBACommon(){
        JniLib1743413553.cV(this, 776);
    }

    public static String getBaseUrl(int bkID) {
        return (String) JniLib1743413553.cL(bkID, 778);
    }

    public static String getStime() {
        return (String) JniLib1743413553.cL(779);
    }

    public static String encryptJSon(Activity activity, boolean isManufacture, String json) {
        return (String) JniLib1743413553.cL(activity, isManufacture, json, 777);
    }
}
