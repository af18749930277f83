// Stand-in for the maker's utility library (com.androidx.utils): holds the application context that the App gives it.
package com.androidx.utils;

import android.content.Context;

public class PlateContextUtils {
    public static Context mContext;
}
