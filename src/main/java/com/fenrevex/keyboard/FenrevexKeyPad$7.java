/*
 * Handles the symbol page's function keys. Each click vibrates first, then switches to the number
 * or letter page, dismisses with the Next type, or deletes the last character. A click from any
 * other id only vibrates.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.R;

class FenrevexKeyPad$7 implements android.view.View.OnClickListener {

	FenrevexKeyPad this$0;

	public void onClick(View v) {
		this$0.vibrator();
		int id = v.getId();
		if (id == R.id.btn_special_to_123)
		{
				this$0.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123);
		} else
		if (id == R.id.btn_special_to_abc)
		{
				this$0.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_Char);
		} else
		if (id == R.id.btn_special_next)
		{
				this$0.dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Next);
		} else
		if (id == R.id.ibtn_special_del)
		{
				this$0.removeInputTail();
		}
	}

	FenrevexKeyPad$7(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 391);
	}
}
