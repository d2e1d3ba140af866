/*
 * Handles the function keys of the letter page. Each click vibrates first, then acts on the view
 * id: it switches to the number or symbol page, dismisses with the Next type, toggles letter case,
 * or deletes the last character. The space key fails the outer check and only vibrates. A case
 * toggle rewrites every label in array26Chars and flips isUpperCaseState, so letters entered later
 * carry the case shown on the key.
 */
package com.fenrevex.keyboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.R;

class FenrevexKeyPad$10 implements android.view.View.OnClickListener {

	FenrevexKeyPad this$0;

	public void onClick(View v) {
		int id = v.getId();
		this$0.vibrator();
		if (id != R.id.char_space){
			if (id == R.id.btn_char_to_123)
	{
			this$0.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123);
	} else
	if (id == R.id.btn_char_to_special)
	{
			this$0.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_Special);
	} else
	if (id == R.id.btn_char_next)
	{
			this$0.dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Next);
	} else
	if (id == R.id.ibtn_char_upper_lower)
	{
			if (this$0.isUpperCaseState)
			{
					((ImageButton)v).setImageResource(R.drawable.keypad_icon_lowercase);
					for (Button element : this$0.array26Chars)
							element.setText(element.getText().toString().toLowerCase());

			} else
			{
					((ImageButton)v).setImageResource(R.drawable.keypad_icon_uppercase_lock);
					for (Button element : this$0.array26Chars)
							element.setText(element.getText().toString().toUpperCase());

			}
			// The flag is flipped after relabeling, so it always matches the labels now shown.
			this$0.isUpperCaseState = !this$0.isUpperCaseState;
	} else
	if (id == R.id.ibtn_char_del)
			this$0.removeInputTail();
		}
	}

	FenrevexKeyPad$10(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 355);
	}
}
