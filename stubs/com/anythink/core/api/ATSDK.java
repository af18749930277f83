// Stand-in for the AnyThink (TopOn) ad SDK: not rebuilt; called members only, so the app's ad code runs.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    /**
     * Only logs; no SDK is started here.
     */
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "stand-in started, appId=" + appId);
    }

    public static void integrationChecking(Context context) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setChannel(String channel) {
    }
}
