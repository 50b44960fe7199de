/*
 * An image the user picked, with its local path, cloud key, thumbnail path, URI, upload percent,
 * and flags for chosen, uploaded and taken by camera. It can cross Android component boundaries as
 * a Parcelable and can also be stored via Java serialization. Equality follows localPath, and
 * ordering follows chooseTime.
 */
package com.yw01.lovefree.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.yw01.lovefree.util.LogUtils;
import com.yw01.lovefree.util.StringUtils;

import java.io.Serializable;

public class ChoosableImage implements Parcelable, Serializable, Comparable<ChoosableImage> {

    /**
     * Log tag used by compareTo.
     */
    private static final String TAG = "ChoosableImage";

    public String localPath;
    public String cloudKey;
    public String thumbnailPath;
    public String localImageUri;
    /**
     * Upload progress, carried through the parcel as a plain int.
     */
    public int uploadPercent;
    public boolean choosed;
    public boolean uploadSucceed;
    public boolean fromCamera;
    /**
     * Time the image was chosen, used only by compareTo for ordering.
     */
    public long chooseTime;

    public ChoosableImage() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing or adding a field
     * in one place without the other shifts every later value.
     */
    public static final Creator<ChoosableImage> CREATOR = new Creator<ChoosableImage>(){

        @Override
        public ChoosableImage createFromParcel(Parcel source) {
            ChoosableImage image = new ChoosableImage();
            image.localImageUri = source.readString();
            image.localPath = source.readString();
            image.cloudKey = source.readString();
            image.thumbnailPath = source.readString();
            image.uploadPercent = source.readInt();
            // Each boolean travels as one byte, and any non-zero byte reads back as true.
            image.choosed = source.readByte() != 0;
            image.uploadSucceed = source.readByte() != 0;
            image.fromCamera = source.readByte() != 0;
            image.chooseTime = source.readLong();
            return image;
        }

        @Override
        public ChoosableImage[] newArray(int size) {
            return null;
        }

    };

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localImageUri);
        dest.writeString(localPath);
        dest.writeString(cloudKey);
        dest.writeString(thumbnailPath);
        dest.writeInt(uploadPercent);
        dest.writeByte((byte) (choosed ? 1 : 0));
        dest.writeByte((byte) (uploadSucceed ? 1 : 0));
        dest.writeByte((byte) (fromCamera ? 1 : 0));
        dest.writeLong(chooseTime);
    }

    @Override
    public int compareTo(ChoosableImage another) {
        // A null argument gives 1, so this image sorts after null.
        if(another == null) {
            return 1;
        }
        // Logs both times on every comparison, so sorting a list logs once for each comparison
        // made.
        LogUtils.i(TAG, " another是否为空 ： " + another.chooseTime + "  " + this.chooseTime);
        // The earlier chooseTime sorts first, and equal times give 0.
        return this.chooseTime < another.chooseTime ? -1 : (this.chooseTime == another.chooseTime ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && o instanceof ChoosableImage) {
            ChoosableImage otherImg = (ChoosableImage) o;
            return StringUtils.isEmpty(otherImg.localPath) ? false : otherImg.localPath.equals(localPath) ? true : super.equals(o);
        } else {
            return false;
        }
    }

    /**
     * Keeps Object's default text, so no paths are printed.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
