/*
 * Click listener given to each of the 26 letter keys; the click runs through JniLib1743413553.cV.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1743413553;

class FenrevexKeyPad$3 implements android.view.View.OnClickListener {

	FenrevexKeyPad this$0;

	public void onClick(View v) {
		JniLib1743413553.cV(this, v, 383);
	}

	FenrevexKeyPad$3(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 384);
	}
}
