/*
 * Shows the current temperature reading and a cooling entry screen whose look depends on whether a
 * cooling run was stored less than 30 minutes ago. initView sets two preference flags, fills the
 * temperature texts and wires a close button and a start button registered through
 * ClickUtils.doubleClick. The start button calls loadFull, whose callback opens
 * CoolingScanActivity with request code 300. When that screen returns result 301, refreshUi reads
 * "start_cooling_time" again and switches the image, text colors and button background.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.common.utils.ClickUtils
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.app.feature.base.BaseActivity
import com.ffgabz.lllajs.TemperatureSensor
import com.ads.loader.loadFull
import com.ads.loader.loadGGNative
import com.yn.battery.bodyguard.R

import java.util.Date

class CoolingMainActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.ewpffhx_ocxvoj
    override fun onPause() {
        super.onPause()
        // "isFirst" is written true on every pause, whatever it held before.
        PrefsHelper.set("isFirst", true)
    }
    override fun initView(savedInstanceState: Bundle?) {
        PrefsHelper.set("isFirst1", true)
        DisplayHelper.setPaddingSmart(this,findViewById(R.id.jujte))
        DisplayHelper.darkMode(this,false)
        showData()
        findViewById<ImageView>(R.id.ytgikhq_itktso).setOnClickListener {
            finish()
        }
        ClickUtils.doubleClick(findViewById(R.id.ikyrfe),object :
            ClickUtils.OnEvent {
            override fun onEventClick() {
                loadFull(this@CoolingMainActivity,false){
                    startActivityForResult(Intent(this@CoolingMainActivity,CoolingScanActivity::class.java),300)
                    
                }
            }
        })
        refreshUi()
    }

    override fun initData() {

        loadGGNative(findViewById(R.id.eduuitu))

    }
    private fun showData(){
        // toInt drops the fraction, so a reading of 38.9 shows as "38"; the same truncated value
        // is used in the sentence below.
        findViewById<TextView>(R.id.cmow).text = TemperatureSensor.instance.tem.toInt().toString()

        findViewById<TextView>(R.id.eewmz_syygxv).text = "当前手机温度${TemperatureSensor.instance.tem.toInt()}°，降温可缓解手机发热"


    }
    private fun refreshUi() {




        // The window is 30*60*1000 = 1,800,000 ms; a run stored 10 minutes ago gives 600,000,
        // which is below it, so the first branch is taken.
        if (Date().time - PrefsHelper.getLong("start_cooling_time") < 30*60*1000) {
            
            findViewById<ImageView>(R.id.wcmant).setImageResource(R.mipmap.sytwh_knvcy)
           
            findViewById<TextView>(R.id.cmow).setTextColor(resources.getColor(R.color.szgp_kdzc))
            findViewById<TextView>(R.id.obziv_ziosg).setTextColor(resources.getColor(R.color.szgp_kdzc))

            findViewById<TextView>(R.id.ikyrfe).setBackgroundResource(R.drawable.frkdfk_uwmtci_hspeoi)

        } else {
            //超过30分钟可冷却
            
            findViewById<ImageView>(R.id.wcmant).setImageResource(R.mipmap.padotu_esilnyb)
            
            findViewById<TextView>(R.id.cmow).setTextColor(resources.getColor(R.color.ezzltp))
            findViewById<TextView>(R.id.obziv_ziosg).setTextColor(resources.getColor(R.color.ezzltp))

            findViewById<TextView>(R.id.ikyrfe).setBackgroundResource(R.drawable.vtdwxmg_upzns)
        }

        // Runs showData again, so the temperature texts are refreshed whenever the look is
        // switched after a scan.
        showData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 300 matches the request code used at the start button; 301 is the result
        // CoolingScanActivity sets just before it stores a new cooling time.
        if (requestCode == 300 && resultCode == 301){

            refreshUi()

        }
    }




}
