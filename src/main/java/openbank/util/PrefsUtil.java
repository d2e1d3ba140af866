/*
 * Stores and reads strings in one private SharedPreferences file named by PREF_NAME. savePref
 * always uses the application from OpenBankCLT, while getPref uses whichever context the caller
 * passes.
 */
package openbank.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelratra.openbank.clt.OpenBankCLT;

public class PrefsUtil {

    public static String PREF_NAME = "OPENBANK_CLT";

    public static boolean savePref(String key, String value) {
        SharedPreferences.Editor e = OpenBankCLT.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return e.commit();
    }

    public static String getPref(Context context, String key) {
        // Returns null when the key was never saved.
        return getPref(context, key, null);
    }

    public static String getPref(Context context, String key, String defVal) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defVal);
    }

}
