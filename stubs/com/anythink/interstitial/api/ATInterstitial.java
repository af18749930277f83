// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** Loads a blank ad; showing it shows, plays and closes at once. */
public class ATInterstitial extends StandIn {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super("interstitial", placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) { this.listener = listener; }

    public void load() {
        post(() -> {
            if (!missing()) setReady(true);
            if (listener == null) return;
            if (missing()) listener.onInterstitialAdLoadFail(new AdError("no placement id"));
            else listener.onInterstitialAdLoaded();
        });
    }

    public void show(Activity activity) {
        setReady(false);
        ATAdInfo info = new ATAdInfo();
        post(() -> { if (listener != null) listener.onInterstitialAdShow(info); });
        post(() -> { if (listener != null) listener.onInterstitialAdVideoStart(info); });
        post(() -> { if (listener != null) listener.onInterstitialAdVideoEnd(info); });
        post(() -> { if (listener != null) listener.onInterstitialAdClose(info); });
    }
}
