// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.StandIn;
import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

/** Loads a blank splash; showing it puts a blank view in the container, then presents and closes. */
public class WMSplashAd extends StandIn {
    private final String placementId;
    private final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) { }

    public boolean isReady() { return ready && !destroyed; }

    /**
     * No request is made, so the placement check is the only way to fail and the SDK's network and
     * no-fill errors never occur.
     */
    public void loadAdOnly() {
        post(() -> {
            if (missing(placementId)) {
                listener.onSplashAdFailToLoad(new WindMillError("no placement id"), placementId);
            } else {
                ready = true;
                listener.onSplashAdSuccessLoad(placementId);
            }
        });
    }

    public void showAd(ViewGroup container) {
        ready = false;
        AdInfo info = new AdInfo(placementId);
        if (container != null) container.addView(new View(container.getContext()));
        post(() -> listener.onSplashAdSuccessPresent(info));
        post(() -> listener.onSplashClosed(info, null));
    }
}
