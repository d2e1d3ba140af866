/*
 * Permission-result listener with a field for a response callback. The constructor, onDenied and
 * onGranted each pass this object, any arguments and a distinct fixed integer to
 * JniLib1743413553.cV, so the denied and granted outcomes differ only in that integer.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.utils.PayPermissionUtils;

class SBAAndroidJavaScript$16$1 implements PayPermissionUtils.IRequestPermissionResult {
    SBAAndroidJavaScript$16 this$1;
    SBAWVJBResponseCallback val$callback;

    SBAAndroidJavaScript$16$1(SBAAndroidJavaScript$16 sbaAndroidJavaScript$16, SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, sbaAndroidJavaScript$16, callback, 557);
    }

    @Override
    public void onDenied() {
        JniLib1743413553.cV(this, 555);
    }

    @Override
    public void onGranted() {
        JniLib1743413553.cV(this, 556);
    }
}
