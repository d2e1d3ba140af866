/*
 * Offers static init and preInit methods that take a Context but have empty bodies, so calling
 * them has no effect.
 */
package com.xh.school.modle_home.upush;

import android.content.Context;

public class PushHelper {
    private static final String TAG = "PushHelper";
    public static void init(final Context context) {
    }

    public static void preInit(Context context) {
    }
}
