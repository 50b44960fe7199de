/*
 * Negative-button handler that closes the order detail's confirm dialog.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.wigdet.ConfirmDialog;

class CancelDialogDismissListener implements ConfirmDialog.ConfirmNegativeListener {

    final FragmentOrderDetail detail;

    CancelDialogDismissListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void oNegativeButtonClick() {
        detail.confirmDialog.dismiss();
    }
}
