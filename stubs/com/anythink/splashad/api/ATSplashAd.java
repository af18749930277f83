// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

import java.util.Map;

/** Loads a blank splash; showing it puts a blank view in the container, then shows and dismisses. */
public class ATSplashAd extends StandIn {
    private final ATSplashAdListener listener;
    private boolean destroyed;

    /**
     * fetchTimeout and defaultAdSourceConfig are ignored, so onAdLoadTimeout never comes and
     * onAdLoaded always gets false; in the SDK the timeout ends a slow load.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchTimeout, String defaultAdSourceConfig) {
        super("splash", placementId);
        this.listener = listener;
    }

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this(context, placementId, listener, 0, null);
    }

    public void setLocalExtra(Map<String, Object> extra) { }

    public void loadAd() {
        post(() -> {
            if (!missing()) setReady(true);
            if (listener == null || destroyed) return;
            if (missing()) listener.onNoAdError(new AdError("no placement id"));
            else listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        setReady(false);
        container.addView(new View(activity));
        ATAdInfo info = new ATAdInfo();
        post(() -> { if (listener != null && !destroyed) listener.onAdShow(info); });
        post(() -> { if (listener != null && !destroyed) listener.onAdDismiss(info, new ATSplashAdExtraInfo()); });
    }

    public void onDestory() { destroyed = true; }
}
