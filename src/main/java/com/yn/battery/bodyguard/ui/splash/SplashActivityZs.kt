/*
 * Shows the splash ad, and when loadSplash reports it is done, starts the main screen, then the
 * junk scan on top of it on first launch only, then finishes itself.
 */
package com.yn.battery.bodyguard.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ads.loader.loadSplash
import com.briletia.yfukjjfjs.junkclean.JunkScanActivity
import com.common.utils.PrefsHelper
import com.yn.battery.bodyguard.R
import com.yn.battery.bodyguard.ui.MainActivity
import org.jetbrains.anko.startActivity

/** The launcher: the splash ad, then the main screen; on the first launch the guide's junk scan over it. */
class SplashActivityZs : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        loadSplash(findViewById(R.id.splash_container)) {
            startActivity<MainActivity>()
            if (!PrefsHelper.getBoolean("isFirst")) {
                // Set before starting the scan so the guide runs only once.
                PrefsHelper.set("isFirst", true)
                startActivity<JunkScanActivity>("ifFromGuidePage" to true)
            }
            // Finishing keeps back from returning to the splash.
            finish()
        }
    }
}
