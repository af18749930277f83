// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk;

import com.windmill.sdk.base.WMAdapterError;
import com.windmill.sdk.models.AdInfo;

public interface WMAdSourceStatusListener {
    void onAdSourceLoadStart(AdInfo adInfo);
    void onAdSourceLoadSuccess(AdInfo adInfo);
    void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error);
    void onAdSourceBiddingStart(AdInfo adInfo);
    void onAdSourceBiddingSuccess(AdInfo adInfo);
    void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error);
}
