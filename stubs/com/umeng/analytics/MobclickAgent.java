// Stand-in for Umeng analytics (com.umeng.umsdk:common's MobclickAgent, whose bytecode Robolectric cannot load):
// not rebuilt; events are written to the log and go nowhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }
}
