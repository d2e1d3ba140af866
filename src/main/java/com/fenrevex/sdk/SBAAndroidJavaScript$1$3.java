/*
 * Response callback whose callback method ignores the response data. Only the constructor acts,
 * passing this object, the owner and a fixed integer to JniLib1743413553.cV.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class SBAAndroidJavaScript$1$3 implements SBAWVJBResponseCallback {
    SBAAndroidJavaScript$1 this$1;

    SBAAndroidJavaScript$1$3(SBAAndroidJavaScript$1 sbaAndroidJavaScript$1) {
        JniLib1743413553.cV(this, sbaAndroidJavaScript$1, 538);
    }

    @Override
    public void callback(String responseData) {
    }
}
