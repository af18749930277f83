// Replacement for the maker's utility library (com.androidx.utils): string resource lookup on the app context.
package com.androidx.utils;

public class PlateStringUtils {
    public static String getString(int resId) {
        return PlateContextUtils.mContext.getString(resId);
    }
}
