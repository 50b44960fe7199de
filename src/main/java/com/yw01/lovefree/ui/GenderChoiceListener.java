/*
 * Applies the choice from the gender list dialog to the second registration fragment by storing
 * the code and label and then snapshotting the form.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

import com.yw01.lovefree.R;

/**
 * 性别选择器监听
 */

class GenderChoiceListener implements DialogInterface.OnClickListener {
    final FragmentRegisterSecond fragment;

    GenderChoiceListener(FragmentRegisterSecond fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the switch, so the dialog closes for any index.
        dialog.dismiss();
        switch (which) {
            // Index 0 maps to female (sex 0) and index 1 to male (sex 1); any other index changes
            // nothing.
            case 0:
                fragment.sex = 0;
                fragment.sexView.setText(R.string.main_female);
                fragment.captureViewState();
                break;
            case 1:
                fragment.sex = 1;
                fragment.sexView.setText(R.string.main_male);
                fragment.captureViewState();
                break;
        }
    }
}
