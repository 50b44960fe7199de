/*
 * Carries a coupon's rule values, a donate text, a money amount and a monetary figure, and can
 * travel both by Java serialization and by an Android Parcel. On the parcel path, writeToParcel
 * puts the three fields in a fixed order, CREATOR hands the parcel to the Parcel constructor, and
 * that constructor reads them back in the same order.
 */
package com.yw01.lovefree.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CouponRules implements Parcelable,Serializable{
    private String favorableDonate;
    private Double favorableMoney;
    private Float monetary;

    public CouponRules() {
        super();
    }

    /**
     * Reads a string, then a double, then a float, exactly as writeToParcel writes them.
     * Reordering either side would shift the bytes and garble every value.
     */
    public CouponRules(Parcel in) {
        favorableDonate = in.readString();
        favorableMoney = in.readDouble();
        monetary = in.readFloat();
    }

    public String getFavorableDonate() {
        return favorableDonate;
    }

    public void setFavorableDonate(String favorableDonate) {
        this.favorableDonate = favorableDonate;
    }

    public Double getFavorableMoney() {
        return favorableMoney;
    }

    public void setFavorableMoney(Double favorableMoney) {
        this.favorableMoney = favorableMoney;
    }

    public Float getMonetary() {
        return monetary;
    }

    public void setMonetary(Float monetary) {
        this.monetary = monetary;
    }

    @Override
    public String toString() {
        return "CouponRules{" +
                "favorableDonate='" + favorableDonate + '\'' +
                ", favorableMoney=" + favorableMoney +
                ", monetary=" + monetary +
                '}';
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<CouponRules> CREATOR = new Creator<CouponRules>() {
        @Override
        public CouponRules createFromParcel(Parcel in) {
            return new CouponRules(in);
        }

        @Override
        public CouponRules[] newArray(int size) {
            return new CouponRules[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favorableDonate);
        dest.writeDouble(favorableMoney);
        dest.writeFloat(monetary);
    }
}
