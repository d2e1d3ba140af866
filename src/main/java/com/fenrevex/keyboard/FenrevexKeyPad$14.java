/*
 * Touch listener on keypad_container for the letter page; JniLib1743413553.cZ decides whether the
 * touch is consumed.
 */
package com.fenrevex.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.fort.andJni.JniLib1743413553;

class FenrevexKeyPad$14 implements android.view.View.OnTouchListener {

	FenrevexKeyPad this$0;

	public boolean onTouch(View v, MotionEvent event) {
		return JniLib1743413553.cZ(this, v, event, 362);
	}

	FenrevexKeyPad$14(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 363);
	}
}
