package com.fenrevex.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.fort.andJni.JniLib1743413553;

/**
 * Touch listener bound to a FenrevexKeyPad instance; returns whether the event was consumed.
 */
class FenrevexKeyPad$18 implements android.view.View.OnTouchListener
{

    FenrevexKeyPad this$0;

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return JniLib1743413553.cZ(this, view, motionevent, 370);
    }

    FenrevexKeyPad$18(FenrevexKeyPad keyPad)
    {
        JniLib1743413553.cV(this, keyPad, 371);
    }
}
