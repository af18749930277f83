// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandIn;

/** One blank ad: rendering puts an empty view in the ad view, then reports the impression; a click on it reports a click. */
public class NativeAd {
    private ATNativeEventListener listener;
    private boolean destroyed;

    public void setNativeEventListener(ATNativeEventListener listener) { this.listener = listener; }

    public void renderAdContainer(ATNativeAdView adView, View selfRenderView) {
        View view = selfRenderView != null ? selfRenderView : new View(adView.getContext());
        adView.removeAllViews();
        adView.addView(view);
        ATAdInfo info = new ATAdInfo();
        view.setOnClickListener(v -> { if (listener != null && !destroyed) listener.onAdClicked(adView, info); });
        StandIn.post(() -> { if (listener != null && !destroyed) listener.onAdImpressed(adView, info); });
    }

    public void destory() { destroyed = true; }
}
