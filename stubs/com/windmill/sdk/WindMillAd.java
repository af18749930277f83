// Stand-in for the WindMill (Sigmob ToBid) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.windmill.sdk;

import android.content.Context;
import android.util.Log;

public class WindMillAd {
    private static final WindMillAd ADS = new WindMillAd();

    public static WindMillAd sharedAds() {
        return ADS;
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean debug) {
    }

    /**
     * Only logs; no SDK starts and config is ignored.
     */
    public void startWithAppId(Context context, String appId, WMAdConfig config) {
        Log.i("WindMillAd", "stand-in started, appId=" + appId);
    }
}
