/*
 * Listener for the FenrevexKeyPad keypad, with fields for the owner, a second SBAAndroidJavaScript
 * and a JSON plugin header. dismiss forwards the dismiss type, the entered value, its length, dId,
 * timeStamp, the two flags and the error message to JniLib1743413553.cV. inputChar forwards each
 * typed character and the current length the same way.
 */
package com.fenrevex.sdk;

import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.FenrevexKeyPad;

class SBAAndroidJavaScript$20 implements FenrevexKeyPad.FenrevexKeyPadListener {
    SBAAndroidJavaScript this$0;
    SBAAndroidJavaScript val$javaScript;
    JSONObject val$pluginHead;

    SBAAndroidJavaScript$20(SBAAndroidJavaScript androidJavaScript, JSONObject pluginHead, SBAAndroidJavaScript javaScript) {
        JniLib1743413553.cV(this, androidJavaScript, pluginHead, javaScript, 576);
    }

    @Override
    public void dismiss(FenrevexKeyPad.DismissType dismissType, String inputValue, int length, String dId, String timeStamp, boolean equalsLast, boolean simplePsw, final String errorMsg) {
        JniLib1743413553.cV(this, dismissType, inputValue, length, dId, timeStamp, equalsLast, simplePsw, errorMsg, 574);
    }

    @Override
    public void inputChar(String inputChar, int length) {
        JniLib1743413553.cV(this, inputChar, length, 575);
    }
}
