/*
 * Coupon claim button on the seller page. Guests get the login dialog, while logged-in users send
 * a claim request whose response goes to the fragment.
 */
package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.Coupon;

/**
 * 卖家个人主页中礼券的领取点击事件，执行pullCoupon方法
 */
class GetCouponClickListener implements View.OnClickListener {
    final FragmentSellerAccountDetail2.CouponAdapter holder;
    final Coupon coupon;

    GetCouponClickListener(FragmentSellerAccountDetail2.CouponAdapter holder, Coupon coupon) {
        this.holder = holder;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityMain2.isUserLogin()) {
            ActivityMain2.showLoginDialog(holder.fragment.activity, "");
        } else if (coupon != null && coupon.getDmId() != 0) {
            // The view state is saved before the request starts, so the fragment holds a snapshot
            // from before the claim.
            holder.fragment.saveViewState();
            HttpUtils.getHttpUtils().pullCoupon(coupon.getDmId(), 4, 2, holder.fragment);
        }
    }
}
