package com.yw01.lovefree.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public class ImageUtil {

    /**
     * Decodes encoded image bytes (e.g. JPEG); null for no bytes or undecodable data.
     */
    public static Bitmap Bytes2Bimap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
