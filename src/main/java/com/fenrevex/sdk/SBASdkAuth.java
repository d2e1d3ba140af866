/*
 * Static entry points whose work all runs through JniLib1743413553. initAuthEnvir,
 * requestThirdPartEntry and the private header builder getThirdPartEntryReqHead each pass their
 * arguments and a fixed index.
 */
package com.fenrevex.sdk;

import android.app.Activity;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

/**
 * 统一身份认证工具类
 *
 */
public class SBASdkAuth {
    /**
     * Public constant 9009. KBHttpEventCallBack methods receive an int reqId that callers can
     * compare against it.
     */
    public static final int RequestID_Auth = 9009;

    public SBASdkAuth() {
        JniLib1743413553.cV(this, 615);
    }

    /**
     * 初始化认证环境
     */
    public static void initAuthEnvir(int nAdr)
    {
        JniLib1743413553.cV(nAdr, 617);
    }


    /**
     * pluginCall is a KBHttpEventCallBack, the interface MyHttpEventCallBack implements. The
     * method itself returns nothing.
     */
    public static void requestThirdPartEntry(Activity activity, String appId, String thirdData,
                                             String targetURI, KBHttpEventCallBack pluginCall){
        JniLib1743413553.cV(activity, appId, thirdData, targetURI, pluginCall, 618);
    }

    private static String getThirdPartEntryReqHead(Activity activity, String appId, String thirdData,
                                                   String targetURI) {
        return (String)JniLib1743413553.cL(activity, appId, thirdData, targetURI, 616);
    }

    private static String urlAuth = "";
}
