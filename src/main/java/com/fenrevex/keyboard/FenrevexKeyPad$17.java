/*
 * Click listener for the number page's ibtn_shutdown button; the click runs through
 * JniLib1743413553.cV.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1743413553;

class FenrevexKeyPad$17 implements android.view.View.OnClickListener {

	FenrevexKeyPad this$0;

	public void onClick(View v) {
		JniLib1743413553.cV(this, v, 368);
	}

	FenrevexKeyPad$17(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 369);
	}
}
