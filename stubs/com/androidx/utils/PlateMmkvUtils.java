// Replacement for the maker's utility library (com.androidx.utils): key-value storage on SharedPreferences
// (MMKV's native code cannot run under Robolectric).
package com.androidx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PlateMmkvUtils {
    private static SharedPreferences prefs() {
        return PlateContextUtils.mContext.getSharedPreferences("plate_mmkv", Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
