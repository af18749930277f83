// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; shared helper.
package com.windmill.sdk;

import android.os.Handler;
import android.os.Looper;

/** Shared by the stand-in ads: callbacks go to the main looper and are dropped once the ad is destroyed. */
public class StandIn {
    public boolean destroyed;
    public boolean ready;

    public void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) r.run();
        });
    }

    /** A request without a placement id fails, as the SDK's does; the stand-in configuration gives none. */
    public static boolean missing(String placementId) {
        return placementId == null || placementId.isEmpty();
    }
}
