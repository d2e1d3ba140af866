/*
 * Permission-result listener with fields for a response callback and a request data string. The
 * constructor, onDenied and onGranted each pass this object, any arguments and a distinct fixed
 * integer to JniLib1743413553.cV, so the denied and granted outcomes differ only in that integer.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.utils.PayPermissionUtils;

class SBAAndroidJavaScript$17$1 implements PayPermissionUtils.IRequestPermissionResult {
    SBAAndroidJavaScript$17 this$1;
    SBAWVJBResponseCallback val$callback;
    String val$data;

    SBAAndroidJavaScript$17$1(SBAAndroidJavaScript$17 sbaAndroidJavaScript$17, String data, SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, sbaAndroidJavaScript$17, data, callback, 562);
    }

    @Override
    public void onDenied() {
        JniLib1743413553.cV(this, 560);
    }

    @Override
    public void onGranted() {
        JniLib1743413553.cV(this, 561);
    }
}
