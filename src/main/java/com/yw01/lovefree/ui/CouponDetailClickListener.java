/*
 * Click handler for a coupon row in the seller detail page's coupon adapter that opens the coupon
 * detail screen.
 */
package com.yw01.lovefree.ui;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.ui.coupon.ActivityPullCouponDetail;

class CouponDetailClickListener implements View.OnClickListener {
    final FragmentSellerAccountDetail2.CouponAdapter holder;
    final Coupon coupon;

    CouponDetailClickListener(FragmentSellerAccountDetail2.CouponAdapter holder, Coupon coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.activity, ActivityPullCouponDetail.class);
        // The detail screen receives the coupon id and the seller user as extras under the keys
        // couponId and couponUser.
        intent.putExtra("couponId", coupon.getDmId());
        intent.putExtra("couponUser", holder.fragment.sellerUser);
        // Starts from the fragment reached through the adapter, so that fragment's activity must
        // be non-null when the row is tapped.
        holder.fragment.activity.startActivity(intent);
    }
}
