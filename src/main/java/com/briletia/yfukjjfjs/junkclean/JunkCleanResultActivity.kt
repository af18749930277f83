package com.briletia.yfukjjfjs.junkclean

import android.os.Bundle
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.app.feature.base.BaseActivity
import com.ads.loader.loadGGNative
import com.ads.loader.loadInter
import com.yn.battery.bodyguard.R

class JunkCleanResultActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ugxu_efdfosq
    }

    override fun initView(savedInstanceState: Bundle?) {

        var topContainer = findViewById<RelativeLayout>(R.id.hdmu)


        DisplayHelper.setPaddingSmart(this, topContainer)
        DisplayHelper.darkMode(this, false)

        handler.postDelayed({
            loadInter {

            }
        }, 1000)


        loadGGNative(findViewById<FrameLayout>(R.id.yszktl_veobt))
        findViewById<TextView>(R.id.nkpwr).text = "清理垃圾完成"
        findViewById<TextView>(R.id.mkzojk_tzli).text = "清理完成"
        findViewById<TextView>(R.id.sdsmx).text = "养成清理习惯，可以让手机使用更久！"


        val back = findViewById<ImageView>(R.id.ytgikhq_itktso)

        ClickUtils.doubleClick(back, object : ClickUtils.OnEvent {
            override fun onEventClick() {
                this@JunkCleanResultActivity.onBackPressed()
            }
        })


    }

    override fun initData() {


    }

    private val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

}
