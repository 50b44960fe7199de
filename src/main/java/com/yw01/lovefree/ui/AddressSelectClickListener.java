/*
 * Makes a tapped address the default one. It records the old and new default positions on the list
 * fragment and, only when the position changed, saves the view state and sends an add-or-update
 * request for that address id with the fragment as the reply callback.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.RecieverAddress;

class AddressSelectClickListener implements View.OnClickListener {
    final FragmentPersonShippingAddress.AddressAdapter adapter;
    final int position;
    final RecieverAddress address;

    AddressSelectClickListener(FragmentPersonShippingAddress.AddressAdapter adapter, int position,
            RecieverAddress address) {
        this.adapter = adapter;
        this.position = position;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.previousDefaultPosition = adapter.fragment.defaultPosition;
        adapter.fragment.defaultPosition = position;
        // Tapping the address that is already the default gives two equal positions, so no request
        // is sent.
        if (adapter.fragment.defaultPosition != adapter.fragment.previousDefaultPosition) {
            adapter.fragment.saveViewState();
            HttpUtils.getHttpUtils().addOrUpdateAddress(adapter.fragment.className, address.getDmId(),
                    -1, null, null, null, null, 1, adapter.fragment);
        }
    }

}
