/*
 * Checks the home screen widget provider through Robolectric's shadow AppWidgetManager. The first
 * case creates a widget, which must set the "isCreateWg" flag and wire a click on widget_root that
 * starts SplashActivityZs. Its RemoteViews are taken from the provider's private field by
 * reflection and inflated into a FrameLayout so the click can be performed. The second case starts
 * MainActivity with pinning supported and checks that a widget is pinned once while the flag is
 * unset, and that no second one is added once it is set.
 */
package com.briletia.yfukjjfjs.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RemoteViews
import com.common.utils.PrefsHelper
import com.yn.battery.bodyguard.R
import com.yn.battery.bodyguard.ui.MainActivity
import com.yn.battery.bodyguard.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WishWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    @Test
    fun addingTheWidgetOpensTheSplashOnClickAndSetsTheFlag() {
        // createWidget runs the provider for a new widget and returns its id.
        val id = manager.createWidget(WishWidgetProvider::class.java, R.layout.widget_wish)
        assertTrue(PrefsHelper.getBoolean("isCreateWg"))
        // onUpdate sends its views to every instance of the provider; they hold the click on widget_root
        val views = WishWidgetProvider::class.java.getDeclaredField("remoteViews")
            .apply { isAccessible = true }.get(manager.getAppWidgetProviderFor(id)) as RemoteViews
        // RemoteViews.apply inflates real views, so performClick fires the intent set on
        // widget_root.
        views.apply(app, FrameLayout(app)).findViewById<android.view.View>(R.id.widget_root).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SplashActivityZs::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainScreenAsksToPinTheWidgetOnlyWhileNoneIsPlaced() {
        // Counts the placed instances of the provider; kept as a lambda so every call reads the
        // current count.
        val placed = { AppWidgetManager.getInstance(app).getAppWidgetIds(ComponentName(app, WishWidgetProvider::class.java)).size }
        // Lets the shadow accept pin requests, so the pin request MainActivity makes places a
        // widget.
        manager.setRequestPinAppWidgetSupported(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1, placed())
        // Read after MainActivity's setup, when it holds the receiver that was registered for the
        // pin callback.
        val receiver = createWpReceiver
        shadowOf(Looper.getMainLooper()).idle()
        // the pin callback reached the receiver, which unregistered itself
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver === receiver })

        // With the flag set, a second MainActivity adds no widget, and the count stays at 1.
        PrefsHelper.set("isCreateWg", true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1, placed())
    }
}
