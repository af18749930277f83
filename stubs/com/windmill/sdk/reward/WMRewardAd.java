// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.StandIn;
import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Loads a blank ad; showing it plays start, end, reward and close at once. */
public class WMRewardAd extends StandIn {
    private final String placementId;
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) { this.listener = listener; }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) { }

    public boolean isReady() { return ready && !destroyed; }

    public List<AdInfo> checkValidAdCaches() {
        return isReady() ? Collections.singletonList(new AdInfo(placementId)) : Collections.emptyList();
    }

    public void loadAd() {
        post(() -> {
            if (missing(placementId)) {
                listener.onVideoAdLoadError(new WindMillError("no placement id"), placementId);
            } else {
                ready = true;
                listener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    /**
     * No video is shown; the callbacks are only queued, so the reward comes without any playback,
     * unlike the SDK's full-screen video.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        ready = false;
        AdInfo info = new AdInfo(placementId);
        post(() -> listener.onVideoAdPlayStart(info));
        post(() -> listener.onVideoAdPlayEnd(info));
        post(() -> listener.onVideoRewarded(info, new WMRewardInfo()));
        post(() -> listener.onVideoAdClosed(info));
    }

    public void destroy() { destroyed = true; }
}
