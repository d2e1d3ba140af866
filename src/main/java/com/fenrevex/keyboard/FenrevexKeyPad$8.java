/*
 * Touch listener for every symbol key. It previews the pressed key in a tooltip and enters the
 * key's symbol. A fresh tooltip builder is made on every event, but only a down event builds and
 * shows a tooltip from it. The tooltip lives in the keypad's shared tooltip field, so the later up
 * or cancel event can dismiss that same instance.
 */
package com.fenrevex.keyboard;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fort.andJni.JniLib1743413553;
import com.fenrevex.sdk.R;
import com.brivirix.tooltip.SimpleTooltip;

class FenrevexKeyPad$8 implements android.view.View.OnTouchListener {

	FenrevexKeyPad this$0;

	/**
	 * Symbol keys enter text on touch-down rather than on click. Down shows a tooltip above the
	 * key and appends the key's text. Up or cancel dismisses the tooltip.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		SimpleTooltip.Builder builder = new SimpleTooltip.Builder(this$0.mAct);
		builder.anchorView(v).text(((Button)v).getText()).gravity(Gravity.TOP).dismissOnOutsideTouch(true).dismissOnInsideTouch(true).showArrow(false).contentView(R.layout.tooltip_custom, R.id.tv_text).focusable(false);
		// Views are compared by identity. By position in array32SpecialChars, btn_special_00 shows
		// '!' and btn_special_10 shows '-', and both get -111. btn_special_09 shows ')' and
		// btn_special_19 shows '\', and both get 111. Every other key gets 0.
		if (this$0.btn_special_00.equals(v) || this$0.btn_special_10.equals(v))
				builder.setCustomTextBgDirection(-111);
		else
		if (this$0.btn_special_09.equals(v) || this$0.btn_special_19.equals(v))
				builder.setCustomTextBgDirection(111);
		else
				builder.setCustomTextBgDirection(0);
		// The tooltip is stored before the text is appended. If an up or cancel arrives without an
		// earlier down on this keypad, the tooltip field still holds whatever an earlier key left
		// there.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
				this$0.tooltip = builder.build();
				this$0.tooltip.show();
				this$0.appendInput(((Button)v).getText().toString());
		} else
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				this$0.tooltip.dismiss();
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// and the key's click listener can fire.
		return false;
	}

	FenrevexKeyPad$8(FenrevexKeyPad keyPad) {
		JniLib1743413553.cV(this, keyPad, 392);
	}
}
