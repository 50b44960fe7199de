package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.model.ClientInfo;

/**
 * A personal client (type 1) opens the person detail screen. For a seller the user is looked up
 * first; the reply (100082 shop page, 100083 seller detail) opens the matching screen for
 * selectedClient.
 */
class ClientItemClickListener implements View.OnClickListener {
    final FragmentMyClientList fragment;
    final ClientInfo clientInfo;
    final int userType;

    ClientItemClickListener(FragmentMyClientList fragment, ClientInfo clientInfo, int userType) {
        this.fragment = fragment;
        this.clientInfo = clientInfo;
        this.userType = userType;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (userType == 1) {
            // The detail screen receives the id through a static field, set before it starts.
            FragmentPersonAccountDetail2.dmId = clientInfo.getDmId();
            Intent intent = new Intent(fragment.getActivity(), ActivityDaDongmen.class);
            intent.putExtra("beingOpenedFragmentID", Constants.FRAGMENT_IDS.PERSON_ACCOUNT_DETAIL);
            fragment.startActivity(intent);
        } else {
            fragment.selectedClient = clientInfo;
            fragment.requester.GET("v1.1/user/getUser", true, new String[]{"" + clientInfo.getDmId()});
        }
    }
}
