/*
 * Integer list with a chosen initial capacity that also holds its owning keypad.
 */
package com.fenrevex.keyboard;

import java.util.ArrayList;

class FenrevexKeyPad$1 extends ArrayList<Integer> {
	final FenrevexKeyPad	keyPad;

	FenrevexKeyPad$1(FenrevexKeyPad keyPad, int capacity) {
		super(capacity);
		this.keyPad = keyPad;
	}
}
