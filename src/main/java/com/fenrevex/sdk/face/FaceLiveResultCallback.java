/*
 * Receives the result page's finish event with its check type and result and forwards both, with
 * this object and an integer, to JniLib1743413553.cV; the constructor passes owner and bridge
 * callback the same way.
 */
package com.fenrevex.sdk.face;

import cn.cloudwalk.libproject.callback.ResultPageCallback;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

// 结果页的回调方法
class FaceLiveResultCallback implements ResultPageCallback {
    FaceLiveUtils owner;
    SBAWVJBResponseCallback callback;

    FaceLiveResultCallback(final FaceLiveUtils owner, final SBAWVJBResponseCallback callback) {
        JniLib1743413553.cV(this, owner, callback, 671);
    }

    @Override
    public void onResultPageFinish(int checkType, int result) {
        JniLib1743413553.cV(this, checkType, result, 670);
    }
}
