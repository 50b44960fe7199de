/*
 * Negative-button handler for the shipping-address delete confirmation: it only dismisses the
 * fragment's confirmDialog, so no request is sent and the address stays.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.wigdet.ConfirmDialog;

class ShippingAddressDeleteCancelListener implements ConfirmDialog.ConfirmNegativeListener{
    final FragmentEditShippingAddress fragment;

    ShippingAddressDeleteCancelListener(FragmentEditShippingAddress fragmentEditShippingAddress) {
        this.fragment = fragmentEditShippingAddress;
    }

    @Override
    public void oNegativeButtonClick() {
        fragment.confirmDialog.dismiss();
    }
}
