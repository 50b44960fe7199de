/*
 * Binds the user's coupon list for ActivityMyCoupon2 and drives its paging. The adapter keeps no
 * list of its own: positions index straight into activity.coupons, and the activity's
 * CouponViewHolder is used as the holder. onLoadMore advances the activity's pageIndex and loads
 * with mode 3, while onRefreshing resets it to 1 and loads with mode 2.
 */
package com.yw01.lovefree.ui.coupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yw01.lovefree.R;
import com.yw01.lovefree.model.Coupon;
import com.yw01.lovefree.model.UserCoupon;
import com.yw01.lovefree.ui.customeview.PullToRefreshRecyclerView;
import com.yw01.lovefree.util.TimeDialogUtils;
import com.yw01.lovefree.util.ViewHelper2;

class MyCouponAdapter extends PullToRefreshRecyclerView<UserCoupon>{

	final ActivityMyCoupon2 activity;
	MyCouponAdapter(ActivityMyCoupon2 activity, Context context) {
		super(context);
		this.activity = activity;
	}
	@Override
	public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {
		ActivityMyCoupon2.CouponViewHolder couponHolder = (ActivityMyCoupon2.CouponViewHolder) holder;
		UserCoupon userCoupon = activity.coupons.get(position);
		// The listener is rebuilt on every bind, so a recycled row always acts on the coupon now
		// at its position.
		couponHolder.itemView.setOnClickListener(new CouponClickListener(this, userCoupon));
		Coupon coupon = userCoupon.getCoupon();
		if (coupon !=  null) {
			// Every type first gets the 元 format. Case 2 then overwrites it with the discount
			// format. Unknown types keep whatever type image the recycled holder last had.
			couponHolder.moneyText.setText(Html.fromHtml(activity.formatPriceHtml(Float.parseFloat(coupon.getMeasure()), 1)));
			switch (coupon.getType()) {
			case 0:
				couponHolder.typeImage.setImageResource(R.drawable.person_coupon_item_favorable);
				break;
			case 1:
				couponHolder.typeImage.setImageResource(R.drawable.person_coupon_item_free);
				break;
			case 2:
				couponHolder.moneyText.setText(Html.fromHtml(activity.formatPriceHtml(Float.parseFloat(coupon.getMeasure()), 2)));
				couponHolder.typeImage.setImageResource(R.drawable.person_coupon_item_discount);
				break;
			case 3:
				couponHolder.typeImage.setImageResource(R.drawable.person_coupon_item_gift);
				break;
			default:
				break;
			}
			couponHolder.timeText.setText("有效期："+TimeDialogUtils.getFormatTime(coupon.getEndTime(), "yyyy-MM-dd HH:mm"));
			couponHolder.sellerText.setText("商　家：" + activity.filterInput(coupon.getUser().getNickname()));
			ViewHelper2.setPersonalCouponStatus(couponHolder.statusImage, userCoupon);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity.context3).inflate(R.layout.activity_my_coupon_item2, parent, false);
		// The holder is an inner class of the activity, so it is created through the activity
		// instance.
		ActivityMyCoupon2.CouponViewHolder couponViewHolder = activity.new CouponViewHolder(view);
		return couponViewHolder;
	}
	@Override
	public int getBaseItemViewType(int position) {
		return 0;
	}
	
	@Override
	public void onLoadMore() {
		// The page is advanced before the load, so loading after page 1 requests page 2.
		++(activity.pageIndex);
		activity.loadCoupons(activity.pageIndex, 3);
	}

	@Override
	public void onRefreshing() {
		activity.pageIndex = 1;
		activity.loadCoupons(activity.pageIndex, 2);
	}
}
