/*
 * Forwards focus changes on any view it is attached to, passing only the focus flag to the
 * FloatLabeledEditText given at construction.
 */
package com.yw01.lovefree.ui.customeview;

import android.view.View;

class FloatLabelFocusListener implements View.OnFocusChangeListener {
	final FloatLabeledEditText editText;

	FloatLabelFocusListener(FloatLabeledEditText aEditText) {
		editText = aEditText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		editText.handleFocusChange(hasFocus);
	}

}
