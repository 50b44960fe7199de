/*
 * Positive-button handler that cancels the unpaid order shown in the order detail fragment.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.wigdet.ConfirmDialog;

class CancelUnpayOrderListener implements ConfirmDialog.ConfirmPositiveListener {

    final FragmentOrderDetail detail;

    CancelUnpayOrderListener(FragmentOrderDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPositiveButtonClick() {
        // Without an order nothing happens and the dialog stays open. Otherwise a loading dialog
        // covers the request, and the fragment gets the response.
        if (detail.order != null) {
            detail.showLoadingDialog();
            HttpUtils.getHttpUtils().cancelUnPayOrder(detail.className, detail.order.getDmId(), detail);
        }
    }
}
