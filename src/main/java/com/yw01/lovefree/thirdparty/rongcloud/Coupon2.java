/*
 * Holds one coupon's id, expiry time, amount text, name and kind, and passes them between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must keep the same field order,
 * or values land in the wrong fields. CouponMessage carries it directly, and CouponRecord nests
 * it.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

public class Coupon2 implements Parcelable {

	/** 优惠券ID */
	private long dmId;
	/** 到期时间 */
	private long endTime;
	/**
	 * 计量，扣除优惠后的实际金额。<br>
	 *      根据优惠券类型判断内容，如是“满减”则表示扣除值（满100减10），<br>
	 *      如是“折扣”则表示卖出的折扣，如0.9。
	 */
	private String measure;
	/** 优惠券名称 */
	private String name;
	/** 优惠券类型， 1-满减，2-折扣 */
	private int type;

	public Coupon2() {
	}

	public Coupon2(Parcel source) {
		// Reads in exactly the order writeToParcel writes: two longs, two strings, then one int.
		this.dmId = source.readLong();
		this.endTime = source.readLong();
		this.measure = source.readString();
		this.name = source.readString();
		this.type = source.readInt();
	}

	public long getDmId() {
		return dmId;
	}

	public void setDmId(long dmId) {
		this.dmId = dmId;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int state) {
		this.type = state;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.dmId);
		dest.writeLong(this.endTime);
		dest.writeString(this.measure);
		dest.writeString(this.name);
		dest.writeInt(this.type);
	}

	/**
	 * Android finds the Parcel factory for this class through the static field named CREATOR.
	 */
	public static Creator<Coupon2> CREATOR = new Coupon2Creator();

	@Override
	public String toString() {
		// Returns Object's default text, the class name and a hash, with no field values.
		return super.toString();
	}
}
