/*
 * Pairs a Coupon2 with its code, an id and a usage status, and passes them as a Parcel.
 * CouponMessage carries a record for messages that do not come from a merchant, and the item
 * provider draws the nested coupon.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券记录
 */
public class CouponRecord implements Parcelable {

	private Coupon2 coupon;
	private String couponCode;
	/** 订单ID */
	private long dmId;
	/** 优惠券使用状态 */
	private int useStatus;

	public CouponRecord() {
	}

	public CouponRecord(Parcel in) {
		// The order must match writeToParcel: coupon, code, id, status. The nested coupon is read
		// with this class's class loader.
		this.coupon = in.readParcelable(this.getClass().getClassLoader());
		this.couponCode = in.readString();
		this.dmId = in.readLong();
		this.useStatus = in.readInt();
	}

	public Coupon2 getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon2 coupon) {
		this.coupon = coupon;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	public long getDmId() {
		return dmId;
	}

	public void setDmId(long dmId) {
		this.dmId = dmId;
	}

	public int getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(int useState) {
		this.useStatus = useState;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.coupon, 0);
		dest.writeString(this.couponCode);
		dest.writeLong(this.dmId);
		dest.writeInt(this.useStatus);

	}

	/**
	 * Android looks up the Parcel factory through this static field named CREATOR.
	 */
	public static Creator<CouponRecord> CREATOR = new CouponRecordCreator();


	@Override
	public String toString() {
		// Object's default text, the class name and a hash, with no field values.
		return super.toString();
	}
}
