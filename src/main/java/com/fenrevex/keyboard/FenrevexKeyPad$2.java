/*
 * Long-click listener on the number page's delete key; JniLib1743413553.cZ decides whether the
 * long click is consumed.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1743413553;

class FenrevexKeyPad$2 implements android.view.View.OnLongClickListener {

	FenrevexKeyPad this$0;

	public boolean onLongClick(View v) {
		return JniLib1743413553.cZ(this, v, 381);
	}

	FenrevexKeyPad$2(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 382);
	}
}
