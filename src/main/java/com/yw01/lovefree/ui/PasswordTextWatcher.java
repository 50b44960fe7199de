package com.yw01.lovefree.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Next is enabled only while both the phone number and the password are non-empty; the click then
 * checks their format. Serves the login screen.
 */
class PasswordTextWatcher implements TextWatcher {
    final FragmentLogin2 loginFragment;

    PasswordTextWatcher(FragmentLogin2 loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasPassword = !TextUtils.isEmpty(s.toString());
        if (loginFragment != null && loginFragment.nextStepButton != null) {
            loginFragment.nextStepButton.setEnabled(hasPassword
                    && loginFragment.phoneInput != null && !TextUtils.isEmpty(loginFragment.phoneInput.getText().toString()));
        }
    }
}
