// Stand-in for the XUI library entry point.
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {
    // The stand-in widgets need no global setup.
    public static void init(Application application) {}
}
