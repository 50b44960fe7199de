package com.yw01.lovefree.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the signature re-checks the form: next is enabled only with nickname, sex and
 * signature all filled in.
 */
class RegisterSignatureWatcher implements TextWatcher {
    final FragmentRegisterSecond fragment;

    RegisterSignatureWatcher(FragmentRegisterSecond fragment) {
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
        if (fragment.nextButton != null) {
            fragment.captureViewState();
        }
    }
}
