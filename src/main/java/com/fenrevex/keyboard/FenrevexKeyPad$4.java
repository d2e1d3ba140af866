/*
 * Long-click listener on the letter page's delete key; JniLib1743413553.cZ decides whether it is
 * consumed.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1743413553;

class FenrevexKeyPad$4 implements android.view.View.OnLongClickListener {

	FenrevexKeyPad this$0;

	public boolean onLongClick(View v) {
		return JniLib1743413553.cZ(this, v, 385);
	}

	FenrevexKeyPad$4(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 386);
	}
}
