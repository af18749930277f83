// Replacement for the maker's utility library (com.androidx.utils): tells the phone's maker from Build.
package com.androidx.utils;

import android.os.Build;

public class PlateRomUtils {
    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
