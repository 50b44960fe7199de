/*
 * Passes the single button press of the payment error dialog on to WXPayEntryActivity, which then
 * returns to the order list.
 */
package com.yw01.lovefree.wxapi;

import com.yw01.lovefree.wigdet.SingleButtonDialog;

class PayDialogListener implements SingleButtonDialog.OnButtonClickListener {
    
    final WXPayEntryActivity activity;
    
    PayDialogListener(WXPayEntryActivity act) {
        activity = act;
    }
    
    @Override
    public void onButtonClick() {
        activity.returnToOrderList();
    }
}
