/*
 * Bridge handler whose handle method passes the request data and the response callback, with this
 * object and a fixed integer, to JniLib1743413553.cV. The constructor forwards the owner the same
 * way.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBHandler;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class SBAAndroidJavaScript$18 implements SBAWVJBHandler {
    SBAAndroidJavaScript this$0;

    SBAAndroidJavaScript$18(SBAAndroidJavaScript androidJavaScript) {
        JniLib1743413553.cV(this, androidJavaScript, 569);
    }

    @Override
    public void handle(final String data , final SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, data, callback, 568);
    }
}
