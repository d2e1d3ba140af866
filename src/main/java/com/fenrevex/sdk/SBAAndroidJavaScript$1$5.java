/*
 * Response callback that only forwards. The constructor passes the owner, and callback passes the
 * response data, each with this object and its own fixed integer, to JniLib1743413553.cV.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class SBAAndroidJavaScript$1$5 implements SBAWVJBResponseCallback {
    SBAAndroidJavaScript$1 this$1;

    SBAAndroidJavaScript$1$5(SBAAndroidJavaScript$1 sbaAndroidJavaScript$1) {
        JniLib1743413553.cV(this, sbaAndroidJavaScript$1, 542);
    }

    @Override
    public void callback(String responseData) {
        JniLib1743413553.cV(this, responseData, 541);
    }
}
