package com.yw01.lovefree.ui;

import android.view.View;

import com.yw01.lovefree.http.HttpUtils;
import com.yw01.lovefree.model.Coupon;

/**
 * Handles a tap on one coupon in the payment screen. pendingOrderId holds the dmId of the coupon
 * chosen last, or 0 for no coupon. A tap either clears that choice or switches to the tapped
 * coupon, and the order total is requested again in either case.
 */
class CouponClickListener implements View.OnClickListener {

    final FragmentPaymentMode2.CouponAdapter adapter;
    final Coupon coupon;
    final int position;

    CouponClickListener(FragmentPaymentMode2.CouponAdapter adapter, Coupon coupon, int position) {
        this.adapter = adapter;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every item is cleared first, so at most the tapped coupon ends up selected.
        for (int i = 0; i < adapter.goodsList.size(); i++) {
            adapter.goodsList.get(i).setSelected(false);
        }

        // clicking the already selected coupon deselects it and recalculates without a coupon
        if (adapter.fragment.pendingOrderId == coupon.getDmId()) {
            // Example: with coupon 7 chosen, tapping coupon 7 requests the price with coupon id 0
            // and resets pendingOrderId to 0, and the list shows nothing selected.
            adapter.fragment.showLoadingDialog();
            HttpUtils.getHttpUtils().getOrderTotalPrice(adapter.fragment.className, FragmentPaymentMode2.orderId, 0, adapter.fragment);
            adapter.fragment.pendingOrderId = 0;
        } else {
            adapter.goodsList.get(position).setSelected(true);
            // The price is requested only when an order id and a nonzero coupon id exist.
            // pendingOrderId is updated even when no request is sent.
            if (0 != FragmentPaymentMode2.orderId && null != coupon && 0 != coupon.getDmId()) {
                adapter.fragment.showLoadingDialog();
                HttpUtils.getHttpUtils().getOrderTotalPrice(adapter.fragment.className, FragmentPaymentMode2.orderId, coupon.getDmId(), adapter.fragment);
            }
            adapter.fragment.pendingOrderId = coupon.getDmId();
        }
        adapter.fragment.couponAdapter.notifyDataSetChanged();
    }
}
