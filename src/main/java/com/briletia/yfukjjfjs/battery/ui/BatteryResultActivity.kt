package com.briletia.yfukjjfjs.battery.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ads.loader.loadGGNative
import com.app.feature.base.BaseActivity
import com.common.utils.DisplayHelper
import com.yn.battery.bodyguard.R

/**
 * The texts are chosen by the "type" extra.
 */
class BatteryResultActivity : BaseActivity() {
    override fun initData() {
    }

    override fun setLayoutId() = R.layout.jwfr_wbdj_ssphv

    override fun initView(savedInstanceState: Bundle?) {
        val adContainer = findViewById<FrameLayout>(R.id.ytmbwxn)


        loadGGNative(adContainer)
        DisplayHelper.setPaddingSmart(this, findViewById(R.id.azxxhmc))
        DisplayHelper.darkMode(this,false)

        findViewById<ImageView>(R.id.ensjy_avwebj).setOnClickListener {
            finish()
        }

        // A missing intent or a missing extra both give 1.
        val type = if (intent == null) 1 else intent.getIntExtra("type", 1)

        // Any value other than 1 or 2 leaves the layout's own texts in place.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.hjsrst_ookfkif).text = "耗电检测"
                findViewById<TextView>(R.id.euvs_ykwm).text = "优化已完成"
                findViewById<TextView>(R.id.jjyi).text = "已关闭29个耗电应用"
            }
            2 -> {
                findViewById<TextView>(R.id.hjsrst_ookfkif).text = "电池修复"
                findViewById<TextView>(R.id.euvs_ykwm).text = "修复已完成"
                findViewById<TextView>(R.id.jjyi).text = "定期修复可延长电池寿命"
            }
        }

    }
}
