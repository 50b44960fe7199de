/*
 * Receives the result of deleting a coupon message that has no coupon data, a deletion started in
 * CouponMessageItemProvider.bindView; success is only logged and an error is ignored.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import com.yw01.lovefree.util.LogUtils;

import io.rong.imlib.RongIMClient;

class CouponDeleteCallback extends RongIMClient.ResultCallback<Boolean> {

	final CouponMessageItemProvider provider;

	CouponDeleteCallback(CouponMessageItemProvider provider) {
		this.provider = provider;
	}

	@Override
	public void onSuccess(Boolean aBoolean) {
		LogUtils.i("CouponMessageItemProvider", "无效的优惠券删除成功 ");
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {

	}
}
