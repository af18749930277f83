/*
 * Static typed get and set wrappers over one private preferences file named app_prefs. Every call
 * looks the file up again through ActivityStackManager's Application, so register must have run
 * first.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in the running Application's SharedPreferences. A missing key reads as
 * false, 0 or null.
 */
public class PrefsHelper {
    private static SharedPreferences prefs() {
        // Reading a key with a getter of a type other than the one it was stored with throws
        // ClassCastException.
        return ActivityStackManager.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get right
        // afterwards sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }
}
