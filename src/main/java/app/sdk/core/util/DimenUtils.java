/*
 * Converts screen width to dp and dp to pixels using display density, rounding to the nearest
 * integer by adding 0.5 before truncating.
 */
package app.sdk.core.util;

import android.content.Context;
import android.content.res.Resources;

public class DimenUtils {

    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Context mContext) {
        // 1080 px at density 2.75 gives 392.7, plus 0.5 is 393.2, cast to 393.
        float dp = mContext.getResources().getDisplayMetrics().widthPixels / mContext.getResources().getDisplayMetrics().density + 0.5f;
        return (int) dp;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
