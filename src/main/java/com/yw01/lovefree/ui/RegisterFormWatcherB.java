/*
 * Re-evaluates the register next button after an edit. The button is enabled only when the edited
 * text is non-empty, the agreement box is checked, and the verification code and mobile fields are
 * non-empty. The edited text s stands in for the password field, which is not read here. The
 * checkbox listener and the other watchers keep the same rule, and the other two TextWatcher
 * callbacks do nothing.
 */
package com.yw01.lovefree.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.yw01.lovefree.R;

class RegisterFormWatcherB implements TextWatcher {
    final FragmentRegister fragment;

    RegisterFormWatcherB(FragmentRegister fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = s.toString();
        // Emptied text disables the button without looking at the other fields.
        if (!TextUtils.isEmpty(input)) {
            // A null view counts as not ready and disables the button.
            if (fragment.agreeCheckBox != null && fragment.verifyCodeInput != null && fragment.mobileInput != null
                    && fragment.agreeCheckBox.isChecked()
                    && !TextUtils.isEmpty(fragment.verifyCodeInput.getText().toString())
                    && !TextUtils.isEmpty(fragment.mobileInput.getText().toString())) {
                fragment.nextButton.setEnabled(true);
                fragment.nextButton.setBackgroundResource(R.drawable.btn_red_selector);
            } else {
                fragment.nextButton.setEnabled(false);
                fragment.nextButton.setBackgroundResource(R.drawable.btn_register_normal);
            }
        } else {
            fragment.nextButton.setEnabled(false);
            fragment.nextButton.setBackgroundResource(R.drawable.btn_register_normal);
        }
    }

}
