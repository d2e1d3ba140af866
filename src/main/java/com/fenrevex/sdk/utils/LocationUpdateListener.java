/*
 * Receives Tencent location SDK callbacks, a location result with an error code and reason, and
 * provider status changes, and forwards each one with its arguments to native JniLib1743413553
 * code; the constructor likewise hands over the TencenLocation and the JS bridge response
 * callback.
 */
package com.fenrevex.sdk.utils;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

/**
 * 定位结果回调
 * */
class LocationUpdateListener implements TencentLocationListener {
    TencenLocation tencenLocation;
    SBAWVJBResponseCallback callback;
    LocationUpdateListener(final TencenLocation tencenLocation, final SBAWVJBResponseCallback callback){
        JniLib1743413553.cV(this, tencenLocation, callback, 783);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        JniLib1743413553.cV(this, location, error, reason, 781);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        JniLib1743413553.cV(this, name, status, desc, 782);
    }
}
