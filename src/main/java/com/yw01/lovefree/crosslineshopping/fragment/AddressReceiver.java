package com.yw01.lovefree.crosslineshopping.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yw01.lovefree.model.RecieverAddress;

class AddressReceiver extends BroadcastReceiver {
    final FragmentMakeOrder makeOrder;

    AddressReceiver(FragmentMakeOrder makeOrder) {
        this.makeOrder = makeOrder;
    }

    /**
     * An addressUpdateAction broadcast carries the new shipping address under "selected_addr",
     * the key the address picker returns it under.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        RecieverAddress address = (RecieverAddress) intent.getSerializableExtra("selected_addr");
        if (address != null) {
            makeOrder.address = address;
            makeOrder.updateAddressView();
        }
    }
}
