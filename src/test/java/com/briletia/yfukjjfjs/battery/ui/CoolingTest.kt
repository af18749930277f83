/*
 * Robolectric tests for the cooling screens: the entry screen's temperature and its look before
 * and after a cooling, the scan that ticks its items and reports back, the short path when a
 * cooling was recent, and the intro's back button. The last cooling time lives in PrefsHelper
 * under start_cooling_time. The temperature lives in the shared TemperatureSensor instance, which
 * reset puts back to 38.7 before every test because a finished cooling changes it. Screens are
 * started with start(), which runs setup and then the main looper's due tasks.
 */
package com.briletia.yfukjjfjs.battery.ui

import ad.AdTestSupport
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.PrefsHelper
import com.ffgabz.lllajs.TemperatureSensor
import com.ui.adapter.CpuStatusAdapter
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(org.robolectric.RobolectricTestRunner::class)
class CoolingTest {

    @Before
    fun reset() {
        AdTestSupport.reset()
        // TemperatureSensor.instance outlives a single test, and the type 1 result leaves it at
        // 25.0, so each test restores 38.7.
        TemperatureSensor.instance.tem = 38.7
    }

    /**
     * Advances the main looper by ms and runs whatever falls due; with the default of 0 it runs
     * only tasks that are due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun <T : Activity> start(c: ActivityController<T>): T = c.setup().get().also { idle() }

    /**
     * Checks one of the entry screen's two looks at once: the icon resource, the colour of both
     * temperature texts and the button background.
     */
    private fun assertLook(a: Activity, image: Int, color: Int, button: Int) {
        assertEquals(image, shadowOf(a.findViewById<ImageView>(R.id.wcmant).drawable).createdFromResId)
        assertEquals(a.getColor(color), a.findViewById<TextView>(R.id.cmow).currentTextColor)
        assertEquals(a.getColor(color), a.findViewById<TextView>(R.id.obziv_ziosg).currentTextColor)
        assertEquals(button, shadowOf(a.findViewById<View>(R.id.ikyrfe).background).createdFromResId)
    }

    @Test
    fun entryShowsTemperatureAndTurnsCooledWhenTheScanReturns301() {
        // A last cooling 31 minutes ago leaves the entry screen in its not-yet-cooled look.
        PrefsHelper.set("start_cooling_time", System.currentTimeMillis() - 31 * 60 * 1000L)
        val a = start(Robolectric.buildActivity(CoolingMainActivity::class.java))
        // 38.7 shows as 38: the fraction is dropped, not rounded.
        assertEquals("38", a.findViewById<TextView>(R.id.cmow).text.toString())
        assertEquals("当前手机温度38°，降温可缓解手机发热", a.findViewById<TextView>(R.id.eewmz_syygxv).text.toString())
        assertLook(a, R.mipmap.padotu_esilnyb, R.color.ezzltp, R.drawable.vtdwxmg_upzns)

        AdTestSupport.runAndSettle { a.findViewById<View>(R.id.ikyrfe).performClick() } // the ad comes first
        val scan = shadowOf(a).nextStartedActivityForResult
        assertEquals(CoolingScanActivity::class.java.name, scan.intent.component!!.className)
        // The scan is started for a result with request code 300, which the result delivered below
        // answers.
        assertEquals(300, scan.requestCode)
        // Before the scan answers, the last cooling is moved to 29 minutes ago, so the look read
        // after result 301 is the one for a recent cooling.
        PrefsHelper.set("start_cooling_time", System.currentTimeMillis() - 29 * 60 * 1000L)
        shadowOf(a).receiveResult(scan.intent, 301, Intent())
        assertLook(a, R.mipmap.sytwh_knvcy, R.color.szgp_kdzc, R.drawable.frkdfk_uwmtci_hspeoi)
    }

    @Test
    fun scanTicksAll14ItemsStoresTheTimeAndOpensTheType1Result() {
        for ((name, flags) in listOf("com.example.user" to 0, "com.example.system" to ApplicationInfo.FLAG_SYSTEM)) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; this.flags = flags }
            })
        }
        val before = System.currentTimeMillis()
        val a = start(Robolectric.buildActivity(CoolingScanActivity::class.java))
        // the user app and this app itself; the system app is left out
        assertEquals(2, a.findViewById<RecyclerView>(R.id.uwqar_ewfkl).adapter!!.itemCount)
        // Sixteen seconds of main-looper time, written as 2000 + 14000 ms, carry the scan to its
        // end.
        idle(2000 + 14000)
        val cpus = (a.findViewById<RecyclerView>(R.id.mgzmips_szmortm).adapter as CpuStatusAdapter).data
        assertEquals(14, cpus.size)
        // Every one of the 14 items must be marked done before the scan moves on.
        assertTrue(cpus.all { it.complate })
        // The scan records its finish in start_cooling_time, so the stored time is no earlier than
        // the test's start.
        assertTrue(PrefsHelper.getLong("start_cooling_time") >= before)
        // 301 is the result code the entry screen answers with its cooled look.
        assertEquals(301, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CoolDownActivity::class.java.name, next.component!!.className)

        val done = start(Robolectric.buildActivity(CoolDownActivity::class.java, next))
        assertEquals("成功降温10°C", done.findViewById<TextView>(R.id.psxsnj_jvqezsj).text.toString())
        // The type 1 result screen reports a 10°C drop and leaves the sensor at 25.0.
        assertEquals(25.0, TemperatureSensor.instance.tem, 0.0)
    }

    @Test
    fun scanWithinTheWindowGoesStraightToTheType0Result() {
        // A cooling one minute ago makes the scan skip its work.
        PrefsHelper.set("start_cooling_time", System.currentTimeMillis() - 60 * 1000L)
        val a = start(Robolectric.buildActivity(CoolingScanActivity::class.java))
        // lmwp is hidden on this path, and three seconds later the scan moves to CoolDownActivity
        // with type 0.
        assertEquals(View.GONE, a.findViewById<View>(R.id.lmwp).visibility)
        idle(3000)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(CoolDownActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("type", -1))
        // The scan sets no 301 result here, so the entry screen keeps its uncooled look.
        assertNotEquals(301, shadowOf(a).resultCode)

        val done = start(Robolectric.buildActivity(CoolDownActivity::class.java, next))
        assertEquals(View.GONE, done.findViewById<View>(R.id.ttzqdu_dpsbas).visibility)
        assertEquals("无可优化项目，稍后再来吧～", done.findViewById<TextView>(R.id.psxsnj_jvqezsj).text.toString())
        // A type 0 result hides ttzqdu_dpsbas, says there is nothing to optimise, and leaves the
        // temperature untouched.
        assertEquals(38.7, TemperatureSensor.instance.tem, 0.0)
    }

    @Test
    fun introBackCloses() {
        val a = start(Robolectric.buildActivity(IntroActivity::class.java))
        // One click on bdcezft finishes the intro activity.
        a.findViewById<View>(R.id.bdcezft).performClick()
        assertTrue(a.isFinishing)
    }
}
