/*
 * Runnable that requests a random number through KBNativeRequestManager.getRandomNo, using the
 * keypad's activity, the captured pay-channel flag and a FenrevexKeyPad$21$1 callback.
 */
package com.fenrevex.keyboard;

import com.fort.andJni.JniLib1743413553;

class FenrevexKeyPad$21
    implements Runnable
{

    public void run()
    {
    	KBNativeRequestManager.getRandomNo(this$0.mAct, val$isPayChannel, new FenrevexKeyPad$21$1(this));
    }

    FenrevexKeyPad$21(FenrevexKeyPad keyPad, boolean isPayChannel)
    {
        JniLib1743413553.cV(this, keyPad, isPayChannel, 380);
    }

    FenrevexKeyPad this$0;
    boolean val$isPayChannel;
}
