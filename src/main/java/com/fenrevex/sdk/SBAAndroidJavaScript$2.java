/*
 * Response callback whose callback method does nothing with the response. The constructor only
 * forwards this object and the owner to JniLib1743413553.cV.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class SBAAndroidJavaScript$2 implements SBAWVJBResponseCallback {
    SBAAndroidJavaScript this$0;

    SBAAndroidJavaScript$2(SBAAndroidJavaScript androidJavaScript) {
        JniLib1743413553.cV(this, androidJavaScript, 577);
    }

    @Override
    public void callback(String responseData) {

    }
}
