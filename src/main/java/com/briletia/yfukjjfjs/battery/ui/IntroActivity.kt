/*
 * Intro screen that records first-run flags, loads a native ad into a frame and closes when the
 * image is tapped. "isFirst1" is written as soon as initView runs, while "isFirst" is only written
 * in onPause, so it becomes true once the user leaves or covers this screen.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ads.loader.loadGGNative
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.app.feature.base.BaseActivity
import com.yn.battery.bodyguard.R

class IntroActivity : BaseActivity() {

    override fun onPause() {
        super.onPause()
        PrefsHelper.set("isFirst", true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.set("isFirst1", true)
        loadGGNative(findViewById<FrameLayout>(R.id.etysarf));

        DisplayHelper.setPaddingSmart(this, findViewById<ConstraintLayout>(R.id.yztownk_wxvafe));
    DisplayHelper.darkMode(
            this,
            false
        );
        findViewById<ImageView>(R.id.bdcezft).setOnClickListener {
            finish()
        }
    }

    /**
     * Left empty because all setup happens in initView.
     */
    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.tjmg_ejybxn_trioaz
    }
}
