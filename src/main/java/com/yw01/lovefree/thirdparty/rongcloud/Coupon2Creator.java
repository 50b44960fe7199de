package com.yw01.lovefree.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class Coupon2Creator implements Parcelable.Creator<Coupon2> {

	@Override
	public Coupon2 createFromParcel(Parcel source) {
		// The field order is defined by Coupon2's Parcel constructor.
		return new Coupon2(source);
	}

	@Override
	public Coupon2[] newArray(int size) {
		return new Coupon2[size];
	}

}
