/*
 * Stand-in for exocr.exocrengine.b (the exocr SDK's ID-card result, not served). n = side (1 front,
 * 2 back); front: o number, p name, q sex, r address, s nation, t birth; back: u issuing office,
 * v valid period; x the card picture. Also the text the stand-in engine writes into its result buffer
 * (one field a line) and decode() reads back.
 */
package exocr.exocrengine;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

public class b implements Parcelable {

    public int n;
    public String o;
    public String p;
    public String q;
    public String r;
    public String s;
    public String t;
    public String u;
    public String v;
    public Bitmap x;
    private int[] rects;

    public b() {
    }

    public static b decode(byte[] buffer, int length) {
        if (buffer == null || length <= 0 || length > buffer.length) {
            return null;
        }
        String[] f = new String(buffer, 0, length, StandardCharsets.UTF_8).split("\n", -1);
        if (f.length < 9) {
            return null;
        }
        b card = new b();
        try {
            card.n = Integer.parseInt(f[0]);
        } catch (NumberFormatException e) {
            return null;
        }
        card.o = f[1];
        card.p = f[2];
        card.q = f[3];
        card.r = f[4];
        card.s = f[5];
        card.t = f[6];
        card.u = f[7];
        card.v = f[8];
        return card;
    }

    /** The buffer text decode() reads. */
    byte[] encode() {
        String text = n + "\n" + nz(o) + "\n" + nz(p) + "\n" + nz(q) + "\n" + nz(r) + "\n" + nz(s) + "\n" + nz(t)
                + "\n" + nz(u) + "\n" + nz(v);
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public void SetBitmap(Bitmap bitmap) {
        this.x = bitmap;
    }

    public void setRects(int[] rects) {
        this.rects = rects;
    }

    /** The portrait area of a front picture (right part of the card). */
    public Bitmap GetFaceBitmap() {
        if (x == null || n != 1) {
            return null;
        }
        int left = (int) (x.getWidth() * 0.62f);
        int top = (int) (x.getHeight() * 0.12f);
        int width = Math.max(1, (int) (x.getWidth() * 0.30f));
        int height = Math.max(1, (int) (x.getHeight() * 0.62f));
        return Bitmap.createBitmap(x, left, top, Math.min(width, x.getWidth() - left), Math.min(height, x.getHeight() - top));
    }

    private static String nz(String value) {
        return value == null ? "" : value.replace('\n', ' ');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(n);
        dest.writeString(o);
        dest.writeString(p);
        dest.writeString(q);
        dest.writeString(r);
        dest.writeString(s);
        dest.writeString(t);
        dest.writeString(u);
        dest.writeString(v);
        dest.writeParcelable(x, flags);
    }

    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            b card = new b();
            card.n = in.readInt();
            card.o = in.readString();
            card.p = in.readString();
            card.q = in.readString();
            card.r = in.readString();
            card.s = in.readString();
            card.t = in.readString();
            card.u = in.readString();
            card.v = in.readString();
            card.x = in.readParcelable(Bitmap.class.getClassLoader());
            return card;
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };
}
