/*
 * Shows a battery-check screen that waits out a countdown, then loads a full-screen ad whose
 * callback opens BatteryResultActivity with "type" 2 and closes this screen. The countdown
 * subscription is the shared state: startTest creates it; back presses, pausing and toFinish
 * dispose it; onResume restarts it only when it is disposed and the screen is not finishing.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.app.feature.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.yn.battery.bodyguard.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

//电池检测
class BatteryTestActivity : BaseActivity() {
    /**
     * Null until startTest runs from initView; kept so every exit path can cancel the pending
     * ad-and-finish step.
     */
    private var countdown: Disposable? = null

    override fun setLayoutId(): Int {
        return R.layout.gzrmsk_dslno
    }

    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.set("isFirst1", true)
        findViewById<RelativeLayout>(R.id.bzumj).also {
            DisplayHelper.setPaddingSmart(this,it)
        }

        DisplayHelper.darkMode(this, false)

        MobclickAgent.onEvent(this, "yjsdw_battery")

        ClickUtils.doubleClick(findViewById<RelativeLayout>(R.id.bzumj), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }

        })
        startTest()

        loadGGNative(this, findViewById<FrameLayout>(R.id.yszktl_veobt))

    }

    override fun initData() {

    }

    // Counts down a few seconds, then shows the full-screen ad and moves on to the result screen
    private fun startTest() {
        // Emits values 0 through 3, the first after 1 s and then one per second, so completion
        // comes about 4 s after subscribing; only completion is acted on.
        countdown = Flowable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {

            }.doOnComplete {
                loadFull(this, false) {
                    toFinish();
                }
            }
            .subscribe()
    }

    internal fun toFinish() {
        startActivity(Intent(this, BatteryResultActivity::class.java).putExtra("type", 2))
        countdown?.dispose()
        finish()
    }

    override fun onBackPressed() {
        // Disposing before leaving keeps a countdown that would complete later from loading the ad
        // and starting the result screen.
        countdown?.dispose()
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // A paused screen stops its countdown; onResume starts it again.
        countdown?.dispose()
        PrefsHelper.set("isFirst", true)
    }

    override fun onResume() {
        super.onResume()
        // While countdown is null, null == true is false, so no restart happens.
        if (countdown?.isDisposed == true && !isFinishing) startTest()
    }

}
