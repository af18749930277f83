/*
 * Robolectric tests for the home tab: its battery readings and charging estimate, the tiles that
 * open each feature screen, and the update dialog driven by a version answer from a local config
 * server. Each test starts Koin with one module whose MainViewModel gets the base URL, and hosts
 * HomeFragment in a plain AppCompatActivity; tearDown stops both the server and Koin. checkVersion
 * writes the answer to a temporary JSON file and serves it. It then polls until the view model
 * holds data before reading the newest dialog.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.briletia.yfukjjfjs.ofksjdf.WebPageActivity
import com.common.utils.PrefsHelper
import com.ffgabz.lllajs.TemperatureSensor
import com.nnbmxnj.sssoalk.MainViewModel
import com.welvolia.dialog.UpdateDialog
import com.yn.battery.bodyguard.R
import configserver.ConfigServer
import ad.AdTestSupport
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Top-level, so the fragment's view and the update dialog's decor view share one helper for
 * reading a TextView's text.
 */
fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private var server: ConfigServer? = null
    private lateinit var home: HomeFragment

    @Before
    fun setUp() = AdTestSupport.reset()

    private fun startKoin(url: String) {
        // Koin refuses a second start while one is running, so any earlier context is stopped
        // first.
        stopKoin()
        startKoin { modules(module { viewModel { MainViewModel(url) } }) }
    }

    private fun start(): HomeFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        // commitNow attaches the fragment at once, so requireView works as soon as start returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        return home
    }

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
    }

    @Test
    fun homeShowsPercentAndChargingEstimateAndKeepsTheBatteryTemperature() {
        startKoin("http://127.0.0.1:9/")
        PrefsHelper.set("start_detection_time", 1L)
        val view = start().requireView()
        // Battery info follows the battery too: a connect still counts once
        Robolectric.buildActivity(BatteryInfoActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        // Level 55 on no power source. Its temperature of 321 tenths reaches the shared sensor as
        // 32.1.
        app.sendStickyBroadcast(BatteryScreensTest.battery(55, BatteryManager.BATTERY_HEALTH_GOOD, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("55", view.text(R.id.iuwk))
        assertEquals(32.1, TemperatureSensor.instance.tem, 0.0) // what the cooling screens show
        // While not charging, the estimate reads 9 hours 10 minutes; after the connect broadcast
        // it changes to 7 hours 30 minutes.
        assertEquals("9小时10分钟", view.text(R.id.jfuahwf))
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("7小时30分钟", view.text(R.id.jfuahwf))
        assertEquals(1, PrefsHelper.getInt("open_power_charging_count"))
    }

    @Test
    fun tilesStartTheirScreens() {
        startKoin("http://127.0.0.1:9/")
        val home = start()
        val tiles = mapOf(
            R.id.qjbkoee_tvbcf to BatteryHomeActivity::class.java, R.id.dxkz to BatteryScanActivity::class.java,
            R.id.rtoum to IntroActivity::class.java, R.id.psmuojh to CoolingMainActivity::class.java,
            R.id.zabsyld to BatteryTestActivity::class.java, R.id.zfxiny_bsoflt to PasswordListActivity::class.java,
            R.id.squyay_wwzni to WebPageActivity::class.java
        )
        // Each click is settled before the started intent is read, and nextStartedActivity removes
        // that intent, so every tile is matched to its own start.
        for ((id, screen) in tiles) {
            AdTestSupport.runAndSettle { home.requireView().findViewById<View>(id).performClick() }
            val started = shadowOf(home.requireActivity()).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            if (screen == WebPageActivity::class.java) {
                // The web tile must also pass this exact title extra.
                assertEquals("ICP/IP地址/域名信息备案管理系统", started.getStringExtra("title"))
            }
        }
    }

    /** Starts home against a config server whose version answer is [versionId]; the dialog shown, if any. */
    private fun checkVersion(versionId: String): UpdateDialog? {
        // deleteOnExit removes the temporary file when the JVM ends, not at the end of the test.
        val file = File.createTempFile("config", ".json").apply { deleteOnExit() }
        file.writeText("""{"version_message_info":{"versionId":"$versionId","versionBody":"修复问题",
            "downloadUrl":"http://127.0.0.1/app.apk","mustUpdate":true}}""")
        // ConfigServer is given port 0, and the port returned by start() is the one written into
        // the base URL, so no fixed port is needed.
        server = ConfigServer(file.toPath(), 0)
        startKoin("http://127.0.0.1:${server!!.start()}/")
        home = start()
        // Polls for up to five seconds in 50 ms steps of main-looper time, since the answer
        // arrives from a real local HTTP request.
        val deadline = System.currentTimeMillis() + 5000
        while (home.mViewModel.data.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(1, home.mViewModel.data.value!!.status)
        // The cast to UpdateDialog? returns null when no dialog was shown at all.
        return ShadowDialog.getLatestDialog() as UpdateDialog?
    }

    @Test
    fun newerVersionOpensRequiredUpdateDialog() {
        val dialog = checkVersion("1.0.10")
        assertNotNull(dialog)
        val view = dialog!!.window!!.decorView
        assertEquals("发现新版本 V1.0.10", view.text(R.id.tv_update_version))
        // mustUpdate is true in the answer, so the close control is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_update_close).visibility)
        // Confirming opens the downloadUrl with ACTION_VIEW.
        view.findViewById<View>(R.id.tv_update_sure).performClick()
        val open = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(Uri.parse("http://127.0.0.1/app.apk"), open.data)
    }

    @Test
    fun olderVersionOpensNoDialog() {
        // An answer of 0.9.9 is not treated as newer, so no dialog appears.
        assertNull(checkVersion("0.9.9"))
    }
}
