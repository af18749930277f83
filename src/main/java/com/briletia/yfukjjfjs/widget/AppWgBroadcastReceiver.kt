/*
 * A one-shot receiver: the first broadcast it gets unregisters it.
 */
package com.briletia.yfukjjfjs.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Answers the pin callback of showApWidget once, then unregisters itself. */
class AppWgBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        context.unregisterReceiver(this)
        // Clears the shared createWpReceiver only while it still holds this instance, so a newer
        // receiver stored there is kept.
        if (createWpReceiver === this) createWpReceiver = null
    }
}
