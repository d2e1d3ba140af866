/*
 * Global-layout listener that loadLayout_special registers on keypad_container; its layout work
 * runs through JniLib1743413553.cV.
 */
package com.fenrevex.keyboard;

import android.widget.LinearLayout;

import com.fort.andJni.JniLib1743413553;

class FenrevexKeyPad$11 implements android.view.ViewTreeObserver.OnGlobalLayoutListener {

	FenrevexKeyPad this$0;
	LinearLayout val$linear;

	public void onGlobalLayout() {
		JniLib1743413553.cV(this, 356);
	}

	FenrevexKeyPad$11(FenrevexKeyPad keyPad, LinearLayout layout) {
		JniLib1743413553.cV(this, keyPad, layout, 357);
	}
}
