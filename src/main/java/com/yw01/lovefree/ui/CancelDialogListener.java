/*
 * Negative-button handler of the call confirmation dialog on the seller detail page, which closes
 * that dialog held by the fragment.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.wigdet.ConfirmDialog;

class CancelDialogListener implements ConfirmDialog.ConfirmNegativeListener {
    final FragmentSellerAccountDetail2 fragment;

    CancelDialogListener(FragmentSellerAccountDetail2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void oNegativeButtonClick() {
        fragment.phoneDialog.dismiss();
    }
}
