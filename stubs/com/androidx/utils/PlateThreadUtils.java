// Replacement for the maker's utility library (com.androidx.utils): runs work on the main thread.
package com.androidx.utils;

import android.os.Handler;
import android.os.Looper;

public class PlateThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
