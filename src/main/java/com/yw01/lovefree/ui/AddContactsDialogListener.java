/*
 * Handles clicks on the add-contacts dialog. The negative button dismisses the dialog, and any
 * other button makes the fragment capture its view state.
 */
package com.yw01.lovefree.ui;

import android.content.DialogInterface;

class AddContactsDialogListener implements DialogInterface.OnClickListener {

    private final FragmentAddContactsFriends fragment;

    AddContactsDialogListener(FragmentAddContactsFriends fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_NEGATIVE) {
            dialogInterface.dismiss();
        } else {
            fragment.captureViewState();
        }
    }
}
