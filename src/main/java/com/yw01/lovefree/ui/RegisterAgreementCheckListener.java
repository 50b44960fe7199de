/*
 * Enables the register next button, with the red background, only when the agreement box is
 * checked and the mobile, verification code and password fields are all non-empty; otherwise it
 * disables the button and sets the normal background. The three form watchers keep the same rule,
 * so all four must change together.
 */
package com.yw01.lovefree.ui;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.yw01.lovefree.R;

class RegisterAgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FragmentRegister fragment;

    RegisterAgreementCheckListener(FragmentRegister fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null field counts as incomplete and disables the button.
        if (isChecked && fragment.mobileInput != null && fragment.verifyCodeInput != null
                && fragment.passwordInput != null
                && !TextUtils.isEmpty(fragment.mobileInput.getText().toString())
                && !TextUtils.isEmpty(fragment.verifyCodeInput.getText().toString())
                && !TextUtils.isEmpty(fragment.passwordInput.getText().toString())) {
            fragment.nextButton.setEnabled(true);
            fragment.nextButton.setBackgroundResource(R.drawable.btn_red_selector);
        } else {
            fragment.nextButton.setEnabled(false);
            fragment.nextButton.setBackgroundResource(R.drawable.btn_register_normal);
        }

    }

}
