package com.briletia.yfukjjfjs.junkclean

import android.os.Bundle
import android.os.Handler
import android.widget.RelativeLayout
import com.common.utils.DisplayHelper
import com.custom.widget.AnimatedNumberView
import com.app.feature.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.ads.loader.getRandom
import com.ads.loader.loadRewardClean
import com.yn.battery.bodyguard.R
import org.jetbrains.anko.startActivity

class JunkScanActivity : BaseActivity() {
    var ifFromGuidePage = false   //是否是从引导页跳转过来的

    override fun setLayoutId(): Int {
        return R.layout.cuhkufn_czyya
    }

    override fun initView(savedInstanceState: Bundle?) {
        var topContainer = findViewById<RelativeLayout>(R.id.azxxhmc)


        DisplayHelper.setPaddingSmart(this, topContainer)

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun initData() {
        ifFromGuidePage = intent.getBooleanExtra("ifFromGuidePage", false)
        if (ifFromGuidePage){
            MobclickAgent.onEvent(this, "bdcs_course")
        }


        /**
         * 假装扫描功能，垃圾文件随机扫描出来
         */

        findViewById<AnimatedNumberView>(R.id.vyjbf).setDuration(3500)
        val junkNum = getRandom(400, 600)
        findViewById<AnimatedNumberView>(R.id.vyjbf).setNumberString(junkNum.toString(), "0")
        findViewById<AnimatedNumberView>(R.id.vyjbf).setPostfixString("MB")

        handler.postDelayed({
            loadRewardClean {
                startActivity<JunkCleanResultActivity>()
                finish()
            }
        }, 3500)


    }

    val handler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }


}
