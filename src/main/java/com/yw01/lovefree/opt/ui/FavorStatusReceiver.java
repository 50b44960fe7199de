package com.yw01.lovefree.opt.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yw01.lovefree.R;

class FavorStatusReceiver extends BroadcastReceiver {
    final StoreDetailsActivity activity;

    FavorStatusReceiver(StoreDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * A FAVOR_STATUS_ACTION broadcast carries the shop's favorite state ("favorStatus": 0 not
     * saved, 1 saved) and the id the save and delete requests use ("favorSellerId").
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.favorStatus = intent.getIntExtra("favorStatus", activity.favorStatus);
        activity.favorSellerId = intent.getLongExtra("favorSellerId", activity.favorSellerId);
        if (activity.favoriteButton != null) {
            activity.favoriteButton.setImageResource(activity.favorStatus == 1 ? R.drawable.favorite_red : R.drawable.favorite);
        }
    }
}
