package com.briletia.yfukjjfjs.battery.ui

import android.os.Bundle
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.app.feature.base.BaseActivity
import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.yn.battery.bodyguard.R

/**
 * Entry screen. Like the scan screen, it sets "isFirst" on every pause and "isFirst1" when its
 * views are built.
 */
class BatteryHomeActivity : BaseActivity() {

    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst", true)
    }

    override fun initData() {
    }

    override fun setLayoutId() = R.layout.uktr_xxlgjw_qfzrlht

    override fun initView(savedInstanceState: Bundle?) {
        DisplayHelper.setPaddingSmart(this, findViewById(R.id.azxxhmc))
        PrefsHelper.set("isFirst1", true)
        val adContainer = findViewById<FrameLayout>(R.id.nbqamxp_xqyu)
        loadGGNative(adContainer)

        findViewById<ImageView>(R.id.ensjy_avwebj).setOnClickListener {
            finish()
        }
        ClickUtils.doubleClick(findViewById(R.id.dkpyeud_lmssg), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                // The info screen opens only from the loadFull callback. Finishing here keeps back
                // on the info screen from returning to this one.
                this@BatteryHomeActivity.loadFull {
                    startActivity(Intent(this@BatteryHomeActivity, BatteryInfoActivity::class.java))
                    finish()
                }
            }
        })
    }


}
