package com.briletia.yfukjjfjs.battery.ui

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ads.loader.loadGGNative
import com.app.feature.base.BaseActivity
import com.nnbmxnj.sssoalk.BatteryViewModel
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.yn.battery.bodyguard.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource

class BatteryInfoActivity : BaseActivity() {
    /**
     * -1 means no change event has arrived yet. A connect event that comes first shows "-1%".
     */
    private var percent = -1
    private var isConnected = false
    override fun initData() {
    }


    override fun setLayoutId() = R.layout.kdtl_evlb_drosf

    override fun initView(savedInstanceState: Bundle?) {
        DisplayHelper.setPaddingSmart(this, findViewById(R.id.azxxhmc))
        DisplayHelper.darkMode(this, false)
        val batteryViewModel = ViewModelProviders.of(this).get(BatteryViewModel::class.java)
        batteryViewModel.batteryConnectEventMutableLiveData.observe(this, Observer {
            // The charging text uses the last known percent and is rebuilt on connect events;
            // BatteryViewModel posts one after every change event, so it follows the percent.
            isConnected = it.isConnected
            if (isConnected) {
                findViewById<TextView>(R.id.uhwycy_zuxllj).text =
                    "正在充电：${percent}%"
                findViewById<TextView>(R.id.cfmgea_mughemk).text = "充电中"
            } else {
                findViewById<TextView>(R.id.uhwycy_zuxllj).text =
                    "正在放电：${percent}%"
                findViewById<TextView>(R.id.cfmgea_mughemk).text = "放电中"
            }
        })
        batteryViewModel.batteryChangeEventMutableLiveData.observe(this, Observer {
            // Every change event refreshes the readout, so new health, voltage, temperature or
            // current at the same percent is shown too.
            percent = it.percent

            // GOOD and COLD share one background and icon and differ only in label. Every
            // other health code uses the second set.
            when (it.batteryHealth) {
                BatteryManager.BATTERY_HEALTH_GOOD -> {
                    findViewById<TextView>(R.id.fcgnnai).text = "优秀"
                    findViewById<TextView>(R.id.xpeo_ionobq).text = "优秀"
                    findViewById<LinearLayout>(R.id.cysyyc_qwzcgs).backgroundResource = R.drawable.geqqf_qpar_btzrymt
                    findViewById<ImageView>(R.id.cpphq_ibcqpj).imageResource = R.mipmap.qxxevmh_lawmuny
                }
                BatteryManager.BATTERY_HEALTH_COLD -> {
                    findViewById<TextView>(R.id.fcgnnai).text = "良好"
                    findViewById<TextView>(R.id.xpeo_ionobq).text = "良好"
                    findViewById<LinearLayout>(R.id.cysyyc_qwzcgs).backgroundResource = R.drawable.geqqf_qpar_btzrymt
                    findViewById<ImageView>(R.id.cpphq_ibcqpj).imageResource = R.mipmap.qxxevmh_lawmuny
                }
                else -> {
                    findViewById<TextView>(R.id.fcgnnai).text = "较差"
                    findViewById<TextView>(R.id.xpeo_ionobq).text = "较差"
                    findViewById<LinearLayout>(R.id.cysyyc_qwzcgs).backgroundResource = R.drawable.gvfv_cujh_vvtseen
                    findViewById<ImageView>(R.id.cpphq_ibcqpj).imageResource = R.mipmap.orwxmpn_qfvetp
                }
            }
            findViewById<TextView>(R.id.aajdd).text =
                PrefsHelper.getInt("open_power_charging_count").toString() + "次"
            findViewById<TextView>(R.id.zdwmzp_zvlqyl).text = it.batteryVoltage
            findViewById<TextView>(R.id.cbos_sxnoy).text = "${it.batteryTem}°C"
            val mBatteryManager =
                this.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val chargeCurrent =
                    mBatteryManager!!.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                // CURRENT_NOW is in microamperes. Dividing by 1000 truncates to mA, and abs
                // drops the sign, e.g. -1250999 µA shows "1250mA".
                findViewById<TextView>(R.id.dfqjzy_dklztu).text = "${
                    Math.abs(
                        chargeCurrent / 1000
                    )
                }mA"


            }
        })
        val adContainer = findViewById<FrameLayout>(R.id.nbqamxp_xqyu)
        loadGGNative(adContainer)
        findViewById<ImageView>(R.id.ensjy_avwebj).setOnClickListener {
            finish()
        }
    }

}
