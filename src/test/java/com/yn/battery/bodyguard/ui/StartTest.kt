/*
 * Starts the app from its launch intent and checks where the splash leads. It expects the main
 * screen with its tabs, and, on the first launch within a test, also the junk scan. Koin is
 * stopped after each test.
 */
package com.yn.battery.bodyguard.ui

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import com.app.feature.wish.WishFragment
import com.briletia.yfukjjfjs.battery.ui.HomeFragment
import com.briletia.yfukjjfjs.decision.DecisionFragment
import com.briletia.yfukjjfjs.junkclean.JunkScanActivity
import com.melvotor.calendar.ScheduleFragment
import com.yn.battery.bodyguard.R
import com.yn.battery.bodyguard.ui.splash.SplashActivityZs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun tearDown() = stopKoin()

    /** The launcher's screen, the splash, and the screens it opened, in order. */
    private fun launch(): Pair<SplashActivityZs, List<Intent>> {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launch intent must target the splash, so the test fails if the launcher screen
        // changes.
        assertEquals(SplashActivityZs::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java, launcher).setup().get()
        // Five seconds of looper clock let the splash's delayed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Intents come back latest first, so reversing the list gives the order of starting.
        return splash to generateSequence { shadowOf(splash).nextStartedActivity }.toList().reversed()
    }

    @Test
    fun splashEndsOnTheMainScreenWithTheHomeTabAndEachTabShowsItsFragment() {
        val (splash, started) = launch()
        // The splash must finish itself after starting the next screen.
        assertTrue(splash.isFinishing)
        val next = started.first()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // single fails unless exactly one fragment is visible, so each tab switch must hide the
        // previous fragment.
        val shown = { main.supportFragmentManager.fragments.single { it.isVisible } }
        assertTrue(shown() is HomeFragment)
        val tabs = main.findViewById<ViewGroup>(R.id.main_tabs)
        listOf(ScheduleFragment::class, WishFragment::class, DecisionFragment::class, HomeFragment::class)
            .forEachIndexed { i, type ->
                tabs.getChildAt((i + 1) % 4).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertTrue(type.isInstance(shown()))
            }
    }

    @Test
    fun onlyTheFirstLaunchOpensTheGuidesJunkScan() {
        val first = launch().second
        // The first launch starts two screens: the main screen, then the junk scan with
        // ifFromGuidePage set.
        assertEquals(2, first.size)
        assertEquals(JunkScanActivity::class.java.name, first[1].component!!.className)
        assertTrue(first[1].getBooleanExtra("ifFromGuidePage", false))

        // The second launch runs in the same test and keeps whatever the first one stored, so only
        // the main screen follows.
        val second = launch().second
        assertEquals(listOf(MainActivity::class.java.name), second.map { it.component!!.className })
    }
}
