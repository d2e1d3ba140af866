/*
 * Location entry point: startLocation hands the instance, a Context and the JS bridge response
 * callback to native JniLib1743413553 code, and the constructor passes the instance alone.
 */
package com.fenrevex.sdk.utils;

import android.content.Context;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

/**
 * 腾讯地图定位
 */

public class TencenLocation {

    public TencenLocation() {
        JniLib1743413553.cV(this, 785);
    }

    /**
     * 获取定位信息
     */
    public void startLocation(Context context, final SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, context, callback, 784);
    }
}
