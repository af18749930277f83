/*
 * Reads screen size and the status bar height from the platform's status_bar_height dimen;
 * getTotalHeight adds the two.
 */
package app.sdk.core.util;

import android.content.Context;

public class DisplayUtils {

    public static float getStatusBarHeight(Context context) {
        int result;
        int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so the height falls back to 0.
        if (resourceId > 0) {
            result = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        } else {
            result = 0;
        }
        return result;

    }

    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getTotalHeight(Context context) {
        return (int) (getScreenHeight(context) + getStatusBarHeight(context));
    }

    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
