package com.yw01.lovefree.util.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Decodes the keys and tokens the server sends encoded (OSS keys, the RongCloud token, payment
 * parameters). The encoding is plain Base64 of the UTF-8 text; the server side encodes the same
 * way.
 */
public class KeyDecoder {

    /**
     * Null and empty values stay as they are; text that is not Base64 throws
     * IllegalArgumentException.
     */
    public static String decode(String encoded) {
        if (encoded == null || encoded.length() == 0) {
            return encoded;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
