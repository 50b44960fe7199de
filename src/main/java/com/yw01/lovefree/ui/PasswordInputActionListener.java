package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.customeview.OneKeyDeleteEditView;

/**
 * Action 2 is the clear button of the password field: with the field emptied, next is disabled.
 */
class PasswordInputActionListener implements OneKeyDeleteEditView.InputViewActionListener {
    final FragmentLogin fragment;

    PasswordInputActionListener(FragmentLogin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int whichOne) {
        if (whichOne == 2 && fragment.nextStepButton != null) {
            fragment.nextStepButton.setEnabled(false);
        }
    }
}
