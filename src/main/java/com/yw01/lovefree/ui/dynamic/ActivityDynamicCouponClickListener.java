/*
 * Click listener that forwards a fixed coupon and its user to ActivityDynamic.openCouponDetail,
 * binding both at construction so each clicked view opens the pair it was created with.
 */
package com.yw01.lovefree.ui.dynamic;

import android.view.View;

import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.User;

class ActivityDynamicCouponClickListener implements View.OnClickListener {

    private final ActivityDynamic activity;

    private final Coupon coupon;

    private final User user;

    ActivityDynamicCouponClickListener(ActivityDynamic activity, Coupon coupon, User user) {
        this.activity = activity;
        this.coupon = coupon;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.openCouponDetail(coupon, user);
    }
}
