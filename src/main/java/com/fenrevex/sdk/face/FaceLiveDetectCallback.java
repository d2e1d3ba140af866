/*
 * Receives the liveness library's cancel, fail and success events and forwards each event's
 * argument, with this object and a distinct integer, to JniLib1743413553.cV. The constructor does
 * the same with owner, context, bridge callback and live config instead of assigning the fields
 * itself. No Java code here reads these fields.
 */
package com.fenrevex.sdk.face;

import android.content.Context;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;
import cn.cloudwalk.libproject.config.CwLiveConfig;
import cn.cloudwalk.libproject.entity.ErrorInfo;
import cn.cloudwalk.libproject.entity.LiveInfo;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

// 设置活体检测回调，返回活体检测结果
class FaceLiveDetectCallback implements FrontDetectCallback {
    FaceLiveUtils owner;
    Context context;
    SBAWVJBResponseCallback callback;
    CwLiveConfig liveConfig;

    FaceLiveDetectCallback(final FaceLiveUtils owner, final Context context,
            final SBAWVJBResponseCallback callback, final CwLiveConfig liveConfig) {
        JniLib1743413553.cV(this, owner, context, callback, liveConfig, 669);
    }

    @Override
    public void onLivenessCancel(int currentStatus) {
        JniLib1743413553.cV(this, currentStatus, 666);
    }

    @Override
    public void onLivenessFail(ErrorInfo errorInfo) {
        JniLib1743413553.cV(this, errorInfo, 667);
    }

    @Override
    public void onLivenessSuccess(LiveInfo liveInfo) {
        JniLib1743413553.cV(this, liveInfo, 668);
    }
}
