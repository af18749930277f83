/*
 * Robolectric tests for the activity-level ad calls. Interstitial and full-screen loads must run
 * their completion action exactly once. A native load with no configured entry must pass its
 * failure to the caller's callback and add nothing to the container.
 */
package com.ads.loader

import ad.AdTestSupport
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdCallsTest {
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        AdTestSupport.reset()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun interAndFullRunTheirActionOnceAfterTheAdEnds() {
        var runs = 0
        AdTestSupport.runAndSettle { activity.loadInter { runs++ } }
        AdTestSupport.runAndSettle { activity.loadFull(false) { runs += 10 } }
        // The total is 11 only if each action ran once; a repeated action would give 12, 21 or 22.
        assertEquals(11, runs)
        activity.finish()
        // After finish the calls still complete their actions, through both the extension form and
        // the plain-function form of loadFull, taking the count from 11 to 22.
        AdTestSupport.runAndSettle { activity.loadInter(doneAction = { runs++ }) }
        AdTestSupport.runAndSettle { loadFull(activity, false) { runs += 10 } }
        assertEquals(22, runs)
    }

    @Test
    fun nativeWithoutEntryHandsTheFailureToItsCallback() {
        val frame = FrameLayout(activity)
        val events = AdTestSupport.Events()
        AdTestSupport.runAndSettle { activity.loadGGNative(frame, 1, events) }
        assertEquals(List(4) { listOf("close", "error") }.flatten(), events.seen) // one for each of the mix loader's four loads
        // No ad view is attached to the frame when every load fails.
        assertEquals(0, frame.childCount)
    }
}
