package com.yw01.lovefree.util;

/**
 * Small text checks for the upload helpers.
 */
public class StringHelper {

    public static boolean isEmpty(String text) {
        return StringUtils.isEmpty(text);
    }
}
