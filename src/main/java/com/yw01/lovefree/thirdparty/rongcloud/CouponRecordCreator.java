package com.yw01.lovefree.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

final class CouponRecordCreator implements Parcelable.Creator<CouponRecord> {

	@Override
	public CouponRecord createFromParcel(Parcel source) {
		// The field order is defined by CouponRecord's Parcel constructor.
		return new CouponRecord(source);
	}

	@Override
	public CouponRecord[] newArray(int size) {
		return new CouponRecord[size];
	}

}
