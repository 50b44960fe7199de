/*
 * Positive-button handler that confirms the order shown in the order detail fragment.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.wigdet.ConfirmDialog;

class ConfirmOrderDialogListener implements ConfirmDialog.ConfirmPositiveListener {

    final FragmentOrderDetail detail;

    ConfirmOrderDialogListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPositiveButtonClick() {
        // If there is no order, the click does nothing. Otherwise a loading dialog is shown before
        // the request, and the fragment receives the result.
        if (detail.order != null) {
            detail.showLoadingDialog();
            HttpUtils.getHttpUtils().confirmOrder(detail.className, detail.order.getDmId(), detail);
        }
    }
}
