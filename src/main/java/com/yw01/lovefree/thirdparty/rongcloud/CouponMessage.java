/*
 * Defines the coupon chat message that RongCloud carries under the tag app:CouponMessage. It has
 * two forms: encode and the byte[] constructor turn it into, and back from, UTF-8 JSON through
 * JsonUtils, while writeToParcel and the Parcel constructor pass it within the app. The
 * isFromMerchant flag decides whether CouponMessageItemProvider reads the coupon field or the
 * coupon inside record.
 */
package com.yw01.lovefree.thirdparty.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.yw01.lovefree.util.JsonUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

/**
 * 优惠券自定义消息类型<br />
 * 消息content格式:<br />
 * {
 *   "isFromMerchant": "消息是否来自商户", Boolean
 *   "coupon": "优惠券", Coupon2
 *   "record": "记录"  CouponRecord
 * }
 */
@MessageTag(value = "app:CouponMessage", flag = 3)
public class CouponMessage extends MessageContent {

	/** 消息是否来自商户 */
	private boolean isFromMerchant;
	private Coupon2 coupon;
	private CouponRecord record;

	public CouponMessage() {
	}

	public CouponMessage(byte[] data) {
		String jsonStr = null;
		try {
			// UTF-8 is a charset that every Java platform must support, so the empty catch is not
			// expected to run.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}

		CouponMessage de = JsonUtils.json2Object(jsonStr, CouponMessage.class);

		// If parsing yields null, the message keeps its defaults: false and two null fields. The
		// item provider then finds no coupon and deletes the message.
		if (de != null) {
			this.setRecord(de.getRecord());
			this.setCoupon(de.getCoupon());
			this.setIsFromMerchant(de.getIsFromMerchant());
		}
	}

	public CouponMessage(Parcel in) {
		// The boolean travels as one byte, 1 or 0; the read order of byte, coupon, record must
		// match writeToParcel.
		this.isFromMerchant = in.readByte() != 0;
		this.coupon = in.readParcelable(this.getClass().getClassLoader());
		this.record = in.readParcelable(this.getClass().getClassLoader());
	}

	public boolean getIsFromMerchant() {
		return isFromMerchant;
	}

	public void setIsFromMerchant(boolean isFromMerchant) {
		this.isFromMerchant = isFromMerchant;
	}

	public Coupon2 getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon2 coupon) {
		this.coupon = coupon;
	}

	public CouponRecord getRecord() {
		return record;
	}

	public void setRecord(CouponRecord record) {
		this.record = record;
	}

	@Override
	public byte[] encode() {
		byte[] data = null;
		try {
			// On any failure, the error is logged and null is returned instead of bytes.
			data = JsonUtils.object2Json(this).getBytes("UTF-8");
		} catch (Exception e) {
			Log.e("JSONException", e.getMessage());
		}

		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (isFromMerchant ? 1 : 0));
		dest.writeParcelable(this.coupon, 0);
		dest.writeParcelable(this.record, 0);
	}

	public static final Creator<CouponMessage> CREATOR = new CouponMessageCreator();

	@Override
	public String toString() {
		return super.toString();
	}
}
