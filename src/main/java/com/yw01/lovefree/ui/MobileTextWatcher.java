package com.yw01.lovefree.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Next is enabled only while both the mobile number and the password are non-empty; the click
 * then checks their format.
 */
class MobileTextWatcher implements TextWatcher {
    final FragmentLogin fragment;

    MobileTextWatcher(FragmentLogin fragment) {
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
        if (fragment.nextStepButton == null) {
            return;
        }
        fragment.nextStepButton.setEnabled(!TextUtils.isEmpty(s.toString())
                && fragment.passwordInputView != null && !TextUtils.isEmpty(fragment.passwordInputView.getText()));
    }
}
