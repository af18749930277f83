// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk.natives;

import android.content.Context;

import com.windmill.sdk.StandIn;
import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Loads one blank self-render ad (empty texts, no images). */
public class WMNativeAd extends StandIn {
    private final String placementId;
    private final List<WMNativeAdData> data = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        placementId = request.placementId;
    }

    /**
     * Ignored: no ad-source load or bidding events are reported, unlike the SDK.
     */
    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) { }

    public boolean isReady() { return ready && !destroyed; }

    public List<AdInfo> checkValidAdCaches() {
        return isReady() ? Collections.singletonList(new AdInfo(placementId)) : Collections.emptyList();
    }

    public List<WMNativeAdData> getNativeADDataList() { return data; }

    public void loadAd(NativeAdLoadListener listener) {
        post(() -> {
            if (missing(placementId)) {
                listener.onError(new WindMillError("no placement id"), placementId);
            } else {
                ready = true;
                data.clear();
                data.add(new WMNativeAdData(new AdInfo(placementId)));
                listener.onFeedAdLoad(placementId);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        data.clear();
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
