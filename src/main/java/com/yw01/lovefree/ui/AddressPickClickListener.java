/*
 * Handles a tap on an address in the shipping address list while the list is in picking mode
 * (operationType 0). It announces the chosen address on EventBus and through a local broadcast,
 * then leaves the list. In any other mode a tap does nothing here.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.yw01.lovefree.crosslineshopping.fragment.FragmentMakeOrder;
import com.yw01.lovefree.model.OperaAddressEvent;
import com.yw01.lovefree.model.RecieverAddress;

import org.greenrobot.eventbus.EventBus;

class AddressPickClickListener implements View.OnClickListener {
    final FragmentPersonShippingAddress.AddressAdapter adapter;
    final RecieverAddress address;

    AddressPickClickListener(FragmentPersonShippingAddress.AddressAdapter adapter, RecieverAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (FragmentPersonShippingAddress.operationType == 0) {
            // The EventBus event pairs the address with the UPDATE_DEAL_DETAIL_ADDRESS_EXIT action
            // for subscribers that update the deal-detail address.
            EventBus.getDefault().post(
                    new OperaAddressEvent(OperaAddressEvent.OperaAddressAction.UPDATE_DEAL_DETAIL_ADDRESS_EXIT,
                            address));
            // The HaiTao order screen takes the picked address from this broadcast.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(
                    new Intent(FragmentMakeOrder.addressUpdateAction).putExtra("selected_addr", address));
            // With no earlier page (the list on its own screen), the screen itself is left.
            if (!adapter.fragment.onBackPressed()) {
                adapter.fragment.getActivity().finish();
            }
            // The list fragment is removed without animation in both cases, including after the
            // activity has been asked to finish.
            adapter.fragment.removeFragmentWithNoAnim(adapter.fragment);
        }
    }

}
