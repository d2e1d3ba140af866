package com.fenrevex.keyboard;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

/**
 * Callback for the getRandomNo request started by FenrevexKeyPad$21. It reports progress counts, a
 * failure with retId and message, or success with a result.
 */
class FenrevexKeyPad$21$1 implements KBHttpEventCallBack
{

    FenrevexKeyPad$21 this$1;

    public void OnHttpReceived(int funcId, int count, int total)
    {
        JniLib1743413553.cV(this, funcId, count, total, 376);
    }

    public void onHttpFail(int funcId, KBHttpEventCallBack.HttpRetId retId, String message)
    {
        JniLib1743413553.cV(this, funcId, retId, message, 377);
    }

    public void onHttpSuccess(int funcId, Object result)
    {
        JniLib1743413553.cV(this, funcId, result, 378);
    }

    FenrevexKeyPad$21$1(FenrevexKeyPad$21 task)
    {
        JniLib1743413553.cV(this, task, 379);
    }
}
