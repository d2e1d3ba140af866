/*
 * Bridge handler whose constructor and handle method only pass this object, their arguments and a
 * fixed integer to JniLib1743413553.cV. handle receives the request data and the response
 * callback.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBHandler;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class SBAAndroidJavaScript$13 implements SBAWVJBHandler {
    SBAAndroidJavaScript this$0;

    SBAAndroidJavaScript$13(SBAAndroidJavaScript androidJavaScript) {
        JniLib1743413553.cV(this, androidJavaScript, 550);
    }

    @Override
    public void handle(String data, SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, data, callback, 549);
    }
}
