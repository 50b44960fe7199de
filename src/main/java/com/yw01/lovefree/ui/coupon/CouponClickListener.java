package com.yw01.lovefree.ui.coupon;

import android.content.Intent;
import android.view.View;

import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.UserCoupon;
import com.yw01.lovefree.thirdparty.rongcloud.Coupon2;
import com.yw01.lovefree.thirdparty.rongcloud.CouponMessage;
import com.yw01.lovefree.thirdparty.rongcloud.CouponRecord;

import org.greenrobot.eventbus.EventBus;

/**
 * A tap on one of the user's coupons opens its detail, with the code and QR image of this copy. When
 * the chat opened the list to pick a coupon, the tap hands this copy back to the chat as a coupon
 * message instead.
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
		Coupon coupon = userCoupon.getCoupon();
		if (adapter.activity.selectMode && coupon != null) {
			Coupon2 coupon2 = new Coupon2();
			coupon2.setDmId(coupon.getDmId());
			coupon2.setEndTime(coupon.getEndTime());
			coupon2.setMeasure(coupon.getMeasure());
			coupon2.setName(coupon.getName());
			coupon2.setType(coupon.getType());
			CouponRecord record = new CouponRecord();
			record.setCoupon(coupon2);
			record.setCouponCode(userCoupon.getCouponCode());
			record.setDmId(userCoupon.getDmId());
			record.setUseStatus(userCoupon.getUseState());
			CouponMessage message = new CouponMessage();
			message.setRecord(record);
			// ActivityMessage inserts it into the open conversation and sends it.
			EventBus.getDefault().post(message);
			adapter.activity.finish();
			return;
		}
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
