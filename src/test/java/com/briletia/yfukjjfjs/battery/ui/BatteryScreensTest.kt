/*
 * Robolectric tests for the battery screens: the charge-monitor button, the info screen's reading
 * of battery broadcasts, the drain scan and the repair countdown, each ending on the shared result
 * screen. Battery state is sent as sticky ACTION_BATTERY_CHANGED intents built by battery(), and
 * plug events as ordinary power broadcasts. showResult checks that the started intent names
 * BatteryResultActivity, opens it and returns its three texts. The repair test swaps RxJava's
 * computation scheduler for a TestScheduler, and tearDown undoes that with RxJavaPlugins.reset so
 * later tests get the real scheduler.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.yn.battery.bodyguard.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import ad.AdTestSupport
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BatteryScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun AppCompatActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    companion object {
        // Builds a battery-changed intent with scale 100, so level is the percent shown. Voltage
        // is in millivolts and temperature in tenths of a degree, so 4200 and 321 show as 4.2V and
        // 32.1°C. It sits in the companion so HomeFragmentTest can send the same broadcast.
        fun battery(level: Int, health: Int, plugged: Int): Intent = Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_HEALTH, health).putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 321).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
    }

    @Before
    fun setUp() = AdTestSupport.reset()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun chargeMonitorButtonOpensTheInfoScreenAfterTheFullAd() {
        val home = Robolectric.buildActivity(BatteryHomeActivity::class.java).setup().get()
        // runAndSettle lets the full-screen ad run its course before the started activity is read,
        // since the info screen opens only after it.
        AdTestSupport.runAndSettle { home.findViewById<View>(R.id.dkpyeud_lmssg).performClick() }
        assertEquals(BatteryInfoActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The home screen finishes itself once it has handed over to the info screen.
        assertTrue(home.isFinishing)
    }

    @Test
    fun infoShowsTheStoredBatteryStateThenItsChangesAndChargeCount() {
        // The phone's stored battery state, there before the screen opens and sent no more
        app.sendStickyBroadcast(battery(64, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_AC))
        val info = Robolectric.buildActivity(BatteryInfoActivity::class.java).setup().get()
        idle()
        // Level 64 on AC power shows as charging at 64%, and the charge count starts at 0.
        assertEquals("正在充电：64%", info.text(R.id.uhwycy_zuxllj))
        assertEquals("充电中", info.text(R.id.cfmgea_mughemk))
        assertEquals("优秀", info.text(R.id.fcgnnai))
        assertEquals("4.2V", info.text(R.id.zdwmzp_zvlqyl))
        assertEquals("32.1°C", info.text(R.id.cbos_sxnoy))
        assertEquals("0次", info.text(R.id.aajdd))

        // A power-connected broadcast raises the charge count to 1. The new sticky intent, with
        // overheat health, is shown after the next idle.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        app.sendStickyBroadcast(battery(56, BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_PLUGGED_AC))
        idle()
        assertEquals("1次", info.text(R.id.aajdd))
        assertEquals("较差", info.text(R.id.xpeo_ionobq))
        assertEquals("正在充电：56%", info.text(R.id.uhwycy_zuxllj))

        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        idle()
        // Unplugging alone switches the text to discharging; the level stays at 56 from the last
        // sticky intent.
        assertEquals("正在放电：56%", info.text(R.id.uhwycy_zuxllj))
    }

    @Test
    fun drainScanListsUserAppsThenShowsTypeOneResult() {
        val pm = shadowOf(app.packageManager)
        // Two user packages and one system package are installed. The expected count comes from
        // the package manager itself, so any other non-system package present, this app included,
        // is counted too.
        for ((name, flags) in listOf("a.user" to 0, "b.user" to 0, "c.system" to ApplicationInfo.FLAG_SYSTEM)) {
            pm.installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
            })
        }
        val users = app.packageManager.getInstalledPackages(0).count { it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
        val scan = Robolectric.buildActivity(BatteryScanActivity::class.java).setup().get()
        // Three seconds of main-looper time let the scan fill its list before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        val list = scan.findViewById<RecyclerView>(R.id.uwqar_ewfkl)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(users, list.adapter!!.itemCount)
        // Guards that the installs took effect, so the item-count check cannot pass on an empty
        // list.
        assertTrue(users >= 2)
        // Another three seconds, with the ads settled, bring the scan to its result screen.
        AdTestSupport.runAndSettle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)) }
        val result = showResult(shadowOf(scan).nextStartedActivity)
        assertEquals(listOf("耗电检测", "优化已完成", "已关闭29个耗电应用"), result)
        assertTrue(scan.isFinishing)

        // A second scan within 15 minutes goes straight to the result
        val again = Robolectric.buildActivity(BatteryScanActivity::class.java).setup().get()
        assertEquals(listOf("耗电检测", "优化已完成", "已关闭29个耗电应用"), showResult(shadowOf(again).nextStartedActivity))
    }

    @Test
    fun repairCountdownEndsOnTypeTwoResultAndWaitsWhilePaused() {
        // The countdown runs on the computation scheduler. Replacing it with a TestScheduler
        // before the activity is built means time moves only when advanceTimeBy is called.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val paused = Robolectric.buildActivity(BatteryTestActivity::class.java).setup().pause()
        // Four seconds pass while the activity is paused, and no result may start.
        AdTestSupport.runAndSettle { clock.advanceTimeBy(4, TimeUnit.SECONDS); idle() }
        assertNull(shadowOf(paused.get()).nextStartedActivity)
        // back on the screen, the countdown runs again to the result
        paused.resume()
        AdTestSupport.runAndSettle { clock.advanceTimeBy(4, TimeUnit.SECONDS); idle() }
        assertEquals(listOf("电池修复", "修复已完成", "定期修复可延长电池寿命"), showResult(shadowOf(paused.get()).nextStartedActivity))

        // A screen that is never paused reaches the same result after four seconds and finishes
        // itself.
        val test = Robolectric.buildActivity(BatteryTestActivity::class.java).setup().get()
        AdTestSupport.runAndSettle { clock.advanceTimeBy(4, TimeUnit.SECONDS); idle() }
        assertEquals(listOf("电池修复", "修复已完成", "定期修复可延长电池寿命"), showResult(shadowOf(test).nextStartedActivity))
        assertTrue(test.isFinishing)
    }

    private fun showResult(intent: Intent): List<String> {
        assertEquals(BatteryResultActivity::class.java.name, intent.component!!.className)
        // Returns the title and the two result lines in layout order, so callers compare them as
        // one list.
        val result = Robolectric.buildActivity(BatteryResultActivity::class.java, intent).setup().get()
        return listOf(result.text(R.id.hjsrst_ookfkif), result.text(R.id.euvs_ykwm), result.text(R.id.jjyi))
    }
}
