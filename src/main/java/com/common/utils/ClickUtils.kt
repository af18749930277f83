/*
 * Wraps a view's click listener so its event runs at most once per 500 ms window.
 */
package com.common.utils

import android.os.SystemClock
import android.view.View

object ClickUtils {
    private const val WINDOW_MS = 500L

    interface OnEvent {
        fun onEventClick()
    }

    /** Runs the event on a tap of the view, skipping a tap that comes within WINDOW_MS of the last one it ran. */
    fun doubleClick(view: View, event: OnEvent) {
        // Starting at minus the window lets the first tap through.
        var last = -WINDOW_MS
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Taps at 1000 and 1400 ms: the second is dropped (400 < 500) and last stays 1000, so
            // a tap at 1500 runs.
            if (now - last >= WINDOW_MS) {
                last = now
                event.onEventClick()
            }
        }
    }
}
