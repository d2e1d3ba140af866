/*
 * Android Handler bound to the Looper given at construction, keeping the owning
 * SBAAndroidJavaScript in this$0. handleMessage runs on that Looper's thread and forwards each
 * message to JniLib1743413553.cV.
 */
package com.fenrevex.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fort.andJni.JniLib1743413553;

class SBAAndroidJavaScript$1 extends Handler {
    final SBAAndroidJavaScript this$0;

    SBAAndroidJavaScript$1(SBAAndroidJavaScript androidJavaScript, Looper looper) {
        super(looper);
        this.this$0 = androidJavaScript;
    }

    @Override
    public void handleMessage(Message message) {
        JniLib1743413553.cV(this, message, 573);
    }
}
