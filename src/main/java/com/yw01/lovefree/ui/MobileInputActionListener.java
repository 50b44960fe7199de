package com.yw01.lovefree.ui;

import com.yw01.lovefree.ui.customeview.OneKeyDeleteEditView;

/**
 * Action 2 is the clear button of the mobile field: with the field emptied, next is disabled.
 */
class MobileInputActionListener implements OneKeyDeleteEditView.InputViewActionListener {
    final FragmentLogin fragment;

    MobileInputActionListener(FragmentLogin fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int whichOne) {
        if (whichOne == 2 && fragment.nextStepButton != null) {
            fragment.nextStepButton.setEnabled(false);
        }
    }
}
