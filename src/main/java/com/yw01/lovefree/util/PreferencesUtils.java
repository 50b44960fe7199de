/*
 * Static wrappers over SharedPreferences: the first argument names a private preferences file,
 * looked up through Application.instance on every call, and the next argument names the key.
 * Writes go through apply(), which updates the in-memory values at once and writes to disk in the
 * background. The shorter overloads fix the file to "ppsh", so they share data with the longer
 * forms when those are called with that name.
 */
package com.yw01.lovefree.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yw01.lovefree.Application;

public class PreferencesUtils {
    public static void putBoolean(String stringKey, String boolKey, boolean value) {
        SharedPreferences sts = Application.instance.getSharedPreferences(stringKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sts.edit();
        editor.putBoolean(boolKey, value);
        editor.apply();
    }

    /**
     * The third argument is only the default returned when boolKey is absent.
     */
    public static boolean getBoolean(String stringKey, String boolKey, boolean value) {
        SharedPreferences sts = Application.instance.getSharedPreferences(stringKey, Context.MODE_PRIVATE);
        return sts.getBoolean(boolKey, value);
    }

    public static void putString(String stringKey, String key, String value) {
        SharedPreferences sts = Application.instance.getSharedPreferences(stringKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sts.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * An absent key returns null.
     */
    public static String getString(String stringKey, String key) {
        SharedPreferences sts = Application.instance.getSharedPreferences(stringKey, Context.MODE_PRIVATE);
        return sts.getString(key, null);
    }

    public static void putLong(String stringKey, String key, long value) {
        SharedPreferences sts = Application.instance.getSharedPreferences(stringKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sts.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * An absent key returns 0L, the same as a stored 0.
     */
    public static long getLong(String stringKey, String key) {
        SharedPreferences sts = Application.instance.getSharedPreferences(stringKey, Context.MODE_PRIVATE);
        return sts.getLong(key, 0L);
    }

    /**
     * Only strings and longs have "ppsh" shortcuts; booleans always need a file name.
     */
    public static void putString(String key, String value) {
        putString("ppsh", key, value);
    }

    public static String getString(String key) {
        return getString("ppsh", key);
    }

    public static void putLong(String key, long value) {
        putLong("ppsh", key, value);
    }

    public static long getLong(String key) {
        return getLong("ppsh", key);
    }
}
