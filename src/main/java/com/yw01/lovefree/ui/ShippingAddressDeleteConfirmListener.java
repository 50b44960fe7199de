/*
 * Positive-button handler for the shipping-address delete confirmation. It saves the fragment's
 * view state, then sends a delete request for the fragment's current receiverAddress, tagged with
 * the fragment's class name and with the fragment as callback.
 */
package com.yw01.lovefree.ui;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.wigdet.ConfirmDialog;

class ShippingAddressDeleteConfirmListener implements ConfirmDialog.ConfirmPositiveListener{
    final FragmentEditShippingAddress fragment;

    ShippingAddressDeleteConfirmListener(FragmentEditShippingAddress fragmentEditShippingAddress) {
        this.fragment = fragmentEditShippingAddress;
    }

    @Override
    public void onPositiveButtonClick() {
        fragment.saveViewState();
        HttpUtils.getHttpUtils().deleteShippingAddress(fragment.className, fragment.receiverAddress.getDmId(), fragment);
    }
}
