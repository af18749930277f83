/*
 * Follows the junk scan screen from its counting display to the result screen. With Choreographer
 * paused and the looper stepped in 100 ms slices, the animated MB figure is read partway through
 * the count. A further 2.5 s run inside AdTestSupport.runAndSettle lets the figure fall, and the
 * scan screen starts JunkCleanResultActivity and finishes itself. The result screen is then built
 * from that intent and closed through its view.
 */
package com.briletia.yfukjjfjs.junkclean

import ad.AdTestSupport
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JunkScanTest {

    @Before
    fun setUp() = AdTestSupport.reset()

    @Test
    fun countsDownThenOpensTheCleanResultAfterTheRewardAd() {
        ShadowChoreographer.setPaused(true) // animation frames follow the clock instead of running it ahead
        val a = Robolectric.buildActivity(JunkScanActivity::class.java).setup().get()
        val counter = a.findViewById<TextView>(R.id.vyjbf)
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } // a paused vsync fires only as the clock moves: step it, or the first frame comes at 1 s
        // Reads the counter as whole megabytes, first failing if the text lacks the "MB" suffix;
        // "350MB" gives 350.
        val mb = { counter.text.toString().also { assertTrue(it, it.endsWith("MB")) }.removeSuffix("MB").toInt() }
        val mid = mb()
        // One second into the count, the figure sits between 100 and 599 and no next screen has
        // been started.
        assertTrue("$mid", mid in 100 until 600)
        assertNull(shadowOf(a).nextStartedActivity)

        AdTestSupport.runAndSettle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500)) } // the reward ad
        // The later figure is lower than the one read partway, so the count runs downward.
        assertTrue(mb() < mid)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(JunkCleanResultActivity::class.java.name, next.component!!.className)
        assertTrue(a.isFinishing)

        val result = Robolectric.buildActivity(JunkCleanResultActivity::class.java, next).setup().get()
        assertEquals("清理完成", result.findViewById<TextView>(R.id.mkzojk_tzli).text.toString())
        // The clock moves one second before the close click, so work posted while the result
        // screen started has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        result.findViewById<View>(R.id.ytgikhq_itktso).performClick()
        assertTrue(result.isFinishing)
    }
}
