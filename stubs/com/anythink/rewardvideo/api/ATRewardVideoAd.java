// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** Loads a blank ad; showing it plays, rewards and closes at once. */
public class ATRewardVideoAd extends StandIn {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super("reward", placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void load() {
        post(() -> {
            if (!missing()) setReady(true);
            if (listener == null) return;
            if (missing()) listener.onRewardedVideoAdFailed(new AdError("no placement id"));
            else listener.onRewardedVideoAdLoaded();
        });
    }

    public void show(Activity activity) {
        setReady(false);
        ATAdInfo info = new ATAdInfo();
        post(() -> { if (listener != null) listener.onRewardedVideoAdPlayStart(info); });
        post(() -> { if (listener != null) listener.onRewardedVideoAdPlayEnd(info); });
        post(() -> { if (listener != null) listener.onReward(info); });
        post(() -> { if (listener != null) listener.onRewardedVideoAdClosed(info); });
    }
}
