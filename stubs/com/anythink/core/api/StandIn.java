// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; shared helper.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/** Shared by the stand-in ads: ready placements (the SDK keeps its cache per placement) and main-looper callbacks. */
public class StandIn {
    private static final Set<String> READY = new HashSet<>();
    public final String placementId;

    public StandIn(String kind, String placementId) {
        this.placementId = kind + ":" + placementId;
    }

    public boolean isAdReady() {
        return READY.contains(placementId);
    }

    public void setReady(boolean ready) {
        if (ready) READY.add(placementId);
        else READY.remove(placementId);
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A request without a placement id fails, as the SDK's does; the stand-in configuration gives none. */
    public boolean missing() {
        return placementId.endsWith(":") || placementId.endsWith(":null");
    }
}
