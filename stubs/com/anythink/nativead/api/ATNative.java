// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandIn;

/** Loads one blank native ad for the placement. */
public class ATNative extends StandIn {
    private final ATNativeNetworkListener listener;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        super("native", placementId);
        this.listener = listener;
    }

    public void makeAdRequest() {
        post(() -> {
            if (missing()) {
                listener.onNativeAdLoadFail(new AdError("no placement id"));
            } else {
                ad = new NativeAd();
                listener.onNativeAdLoaded();
            }
        });
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd loaded = ad;
        ad = null;
        return loaded;
    }
}
