package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.activity.ActivityCompatBridge;

/**
 * The official-message row opens the full list of official messages, which the bridge screen
 * shows for calls from FragmentMessage.
 */
class OfficialMessageClickListener implements View.OnClickListener {
    final FragmentMessage fragment;

    OfficialMessageClickListener(FragmentMessage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ActivityCompatBridge.class);
        intent.putExtra("from_page", FragmentMessage.class.getName());
        fragment.startActivity(intent);
    }
}
