package com.yw01.lovefree.ui.coupon;

/**
 * Declared in the same order as the integer type codes 0 to 3 used by the coupon screens.
 */
public enum CouponType {
	COUPON, /* 优惠券 */
	FREE, /* 免单券 */
	DISCOUNT, /* 折扣券 */
	GIFT; /* 礼品券 */
}
