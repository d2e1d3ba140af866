package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1743413553;

/**
 * Click listener bound to a FenrevexKeyPad instance, receiving the clicked view as its argument.
 */
class FenrevexKeyPad$20 implements android.view.View.OnClickListener
{

    FenrevexKeyPad this$0;

    public void onClick(View view)
    {
        JniLib1743413553.cV(this, view, 374);
    }

    FenrevexKeyPad$20(FenrevexKeyPad keyPad)
    {
        JniLib1743413553.cV(this, keyPad, 375);
    }
}
