/*
 * Location listener for the Tencent location SDK, with fields for the owner and a response
 * callback. onLocationChanged forwards the location, its error code and its reason text.
 * onStatusUpdate forwards the provider name, status and description. Each passes these to
 * JniLib1743413553.cV with its own fixed integer.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

class SBAAndroidJavaScript$19 implements TencentLocationListener {
    SBAAndroidJavaScript this$0;
    SBAWVJBResponseCallback val$callback;

    SBAAndroidJavaScript$19(SBAAndroidJavaScript androidJavaScript, SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, androidJavaScript, callback, 572);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        JniLib1743413553.cV(this, tencentLocation, error, reason, 570);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        JniLib1743413553.cV(this, name, status, desc, 571);
    }
}
