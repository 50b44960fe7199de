/*
 * Rebuilds a CouponMessage from a Parcel through its Parcel constructor and makes typed arrays of
 * it; CouponMessage.CREATOR points here.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponMessageCreator implements Parcelable.Creator<CouponMessage> {

	@Override
	public CouponMessage createFromParcel(Parcel source) {
		return new CouponMessage(source);
	}

	@Override
	public CouponMessage[] newArray(int size) {
		return new CouponMessage[size];
	}

}
