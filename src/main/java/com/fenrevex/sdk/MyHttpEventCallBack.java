/*
 * Implements KBHttpEventCallBack on behalf of an SBAAndroidJavaScript plugin and a JSON header.
 * The constructor and each of the three callbacks (fail, received and success) pass this and their
 * arguments to JniLib1743413553, using indexes 530 to 533.
 */
package com.fenrevex.sdk;

import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

class MyHttpEventCallBack implements KBHttpEventCallBack {
    SBAAndroidJavaScript mJavaScript;
    JSONObject mPluginHeader;
    public MyHttpEventCallBack(SBAAndroidJavaScript plugin,JSONObject pluginHead)
    {
        JniLib1743413553.cV(this, plugin, pluginHead, 533);
    }
    @Override
    public void onHttpFail(int reqId, HttpRetId retId, String retMsg) {
        JniLib1743413553.cV(this, reqId, retId, retMsg, 531);
    }

    @Override
    public void OnHttpReceived(int reqid, int nDataLen, int nTotalLen) {
        JniLib1743413553.cV(this, reqid, nDataLen, nTotalLen, 530);
    }

    @Override
    public void onHttpSuccess(int reqId, Object result) {
        JniLib1743413553.cV(this, reqId, result, 532);
    }
}
