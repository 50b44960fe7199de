package com.yw01.lovefree.ui.coupon;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.model.UserCoupon;

/**
 * A tap on one of the user's coupons opens its detail, with the code and QR image of this copy.
 */
class CouponClickListener implements View.OnClickListener {

	final MyCouponAdapter adapter;
	final UserCoupon userCoupon;

	CouponClickListener(MyCouponAdapter adapter, UserCoupon userCoupon) {
		this.adapter = adapter;
		this.userCoupon = userCoupon;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ActivityPersonalCouponDetail.class);
		intent.putExtra("userCoupon", userCoupon);
		// With a coupon id the detail screen fetches the coupon itself; without one it shows the
		// coupon this copy carries.
		if (userCoupon.getCoupon() != null) {
			intent.putExtra("couponID", userCoupon.getCoupon().getDmId());
		}
		adapter.activity.startActivity(intent);
	}
}
