package com.briletia.yfukjjfjs.battery.ui

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.app.feature.base.BaseActivity
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.custom.widget.AnimatedNumberView
import com.ui.adapter.AppIconAdapter
import com.yn.battery.bodyguard.R
import java.util.Date

/**
 * Scan screen in two phases of 3000 ms each. First an animation plays, then up to 24 user-app
 * icons are shown, then a full-screen ad opens the result screen. It sets the same "isFirst" and
 * "isFirst1" flags as the home screen.
 */
class BatteryScanActivity : BaseActivity() {
    private val appIcons = mutableListOf<Drawable>()
    private val mAdapter by lazy { AppIconAdapter(this) }

    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst", true)
    }

    override fun initData() {
    }

    override fun setLayoutId() = R.layout.yiua_adeywqt_gaouac

    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.set("isFirst1", true)
        val adContainer = findViewById<FrameLayout>(R.id.fvtjff)


        loadGGNative(adContainer)

        // A scan within the last 15 minutes goes straight to the result screen
        if (Date().time - PrefsHelper.getLong("start_detection_time") < 15 * 60 * 1000) {
            // 15 * 60 * 1000 = 900000 ms. A redirect here starts no timer, so the counter setup
            // below only matters for the scan path.
            startActivity(Intent(this, BatteryResultActivity::class.java).putExtra("type", 1))
            finish()
        } else {
            DisplayHelper.setPaddingSmart(this, findViewById(R.id.vghmsua))
            // The time is written only when a new scan starts, so reopening within 15 minutes of
            // it skips straight to the result.
            PrefsHelper.set("start_detection_time", Date().time)
            cdTimer.start()
        }
        // The first phase counts 0 to 100% over 2000 ms. initApp later reuses this view as an app
        // counter.
        findViewById<AnimatedNumberView>(R.id.crrpg).setDuration(2000)
        findViewById<AnimatedNumberView>(R.id.crrpg).setNumberString("0", "100")
        findViewById<AnimatedNumberView>(R.id.crrpg).setPostfixString("%")
    }

    private fun initApp() {
        findViewById<RecyclerView>(R.id.uwqar_ewfkl).adapter = mAdapter
        // The list is handed to the adapter while still empty. Each add below is followed by a
        // full refresh.
        mAdapter.setNewInstance(appIcons)
        val installPackages = packageManager.getInstalledPackages(0)
        for (packageInfo in installPackages) {
            // Only user-installed apps are shown
            if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue
            }
            val icon = packageInfo.applicationInfo.loadIcon(packageManager)
            // The cap is checked before adding, so at most 24 icons are kept.
            if (appIcons.size == 24) {
                break
            }
            appIcons.add(icon)
            mAdapter.notifyDataSetChanged()
        }


        findViewById<AnimatedNumberView>(R.id.crrpg).setDuration(2000)
        // The counter runs from 0 to N and shows "N/N" at the end, e.g. "24/24".
        findViewById<AnimatedNumberView>(R.id.crrpg).setNumberString("0", appIcons.size.toString())
        findViewById<AnimatedNumberView>(R.id.crrpg).setPostfixString("/${appIcons.size}")

        // This runs inside the timer's own onFinish. Restarting gives the icon phase a fresh 3000
        // ms before the second onFinish.
        cdTimer.cancel()
        cdTimer.start()
    }

    /**
     * onFinish decides the phase from the animation's visibility. While it is visible, the screen
     * switches to the icon list. Once it is gone, the ad and result screen follow.
     */
    private val cdTimer = object : CountDownTimer(3000, 1000) {
        override fun onFinish() {
            if (this@BatteryScanActivity.isFinishing) return
            if (findViewById<LottieAnimationView>(R.id.pgte_offlxdv).visibility == View.VISIBLE) {
                findViewById<LottieAnimationView>(R.id.pgte_offlxdv).visibility = View.GONE
                findViewById<RecyclerView>(R.id.uwqar_ewfkl).visibility = View.VISIBLE

                findViewById<TextView>(R.id.jfuahwf).text = "正在关闭耗电应用..."
                initApp()
            } else {
                this@BatteryScanActivity.loadFull(false) {
                    startActivity(
                        Intent(this@BatteryScanActivity, BatteryResultActivity::class.java)
                            .putExtra("type", 1)
                    )
                    finish()
                }
            }
        }

        override fun onTick(millisUntilFinished: Long) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending onFinish from touching views or starting activities after destroy.
        cdTimer.cancel()
    }


    /**
     * Back is swallowed, so the screen leaves only through the timer flow or the early redirect.
     */
    override fun onBackPressed() {
    }
}
