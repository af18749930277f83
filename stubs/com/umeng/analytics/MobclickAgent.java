// Stands in for Umeng's analytics agent (com.umeng.umsdk:common): the served class fails the JVM's bytecode
// verifier ("Expecting a stackmap frame") under Robolectric. Events are written to the log and go nowhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }
}
