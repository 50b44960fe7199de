/*
 * Opens the edit page for one shipping address when its edit control is clicked, by pushing a new
 * edit fragment for that address into the deal-detail container.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.RecieverAddress;

class AddressEditClickListener implements View.OnClickListener {
    final FragmentPersonShippingAddress.AddressAdapter adapter;
    final RecieverAddress address;

    AddressEditClickListener(FragmentPersonShippingAddress.AddressAdapter adapter, RecieverAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // The edit fragment is recorded as the list fragment's next fragment before it is added,
        // so both steps refer to the same instance.
        FragmentEditShippingAddress mFragmentEditShippingAddress = FragmentEditShippingAddress
                .newInstance(address);
        adapter.fragment.setFragmentNext(mFragmentEditShippingAddress);
        adapter.fragment.addFragment(R.id.activityDealDetailContainer,
                mFragmentEditShippingAddress);
    }

}
