/*
 * Cancel handler for the delete confirmation: it reaches through the DeleteClickListener to the
 * adapter's activity and dismisses that activity's dialog.
 */
package com.yw01.lovefree.ui.dynamic;

import com.yw01.lovefree.wigdet.ConfirmDialog;

class DialogNegativeListener implements ConfirmDialog.ConfirmNegativeListener {
    final DeleteClickListener deleteListener;

    DialogNegativeListener(DeleteClickListener deleteClickListener) {
        deleteListener = deleteClickListener;

    }

    @Override
    public void oNegativeButtonClick() {
        deleteListener.adapter.activity.dialog.dismiss();
    }
}
