/*
 * Gives ad code one test, from the finishing and destroyed flags, for whether an activity can
 * still host an ad.
 */
package app.ads.mix.util;

import android.app.Activity;

public class ActivityChecker {

    /**
     * An activity can show an ad only while it is neither finishing nor destroyed.
     */
    public static boolean isActive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
