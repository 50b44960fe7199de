package com.yw01.lovefree.supermaket.ui.fragment;

import android.view.View;

import com.yw01.lovefree.Constant.Constants;
import com.yw01.lovefree.supermaket.ui.activity.ActivitySuperMarket;
import com.yw01.lovefree.ui.ActivityDaDongmen;
import com.yw01.lovefree.ui.ActivityMain2;

class RightMenuClickListener implements View.OnClickListener {
    final FragmentSuperMain fragment;

    RightMenuClickListener(FragmentSuperMain fragment) {
        this.fragment = fragment;
    }

    /**
     * The title bar's right icon opens the messages, as on the home page; without a login the
     * login dialog shows instead.
     */
    @Override
    public void onClick(View v) {
        if (fragment.activity == null) {
            return;
        }
        if (ActivitySuperMarket.isUserLogin()) {
            fragment.activity.startActivity(Constants.FRAGMENT_IDS.MAIN_MESSAGE, ActivityDaDongmen.class);
        } else {
            ActivityMain2.showLoginDialog(fragment.activity, "");
        }
    }
}
