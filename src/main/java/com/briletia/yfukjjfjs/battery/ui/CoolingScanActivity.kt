/*
 * Runs a timed sequence of screens, all driven through startTimer, whose type argument picks what
 * happens next. If a cooling run was stored within 30 minutes, it shows the finished views and,
 * after 3 s (type 1), opens CoolDownActivity with type 0. Otherwise getAppList fills a grid with
 * up to 24 non-system app icons, and a 2 s timer (type 3) hands off to scanProces. scanProces
 * lists 14 CPU items and starts a 14 s timer (type 2) that marks items complete and raises a
 * percentage. When that timer ends, the current time is stored as "start_cooling_time", result 301
 * is set and CoolDownActivity opens with type 1, sometimes only after loadFull calls back.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.androidx.basis.BasisTask
import com.common.utils.DisplayHelper
import com.common.utils.PrefsHelper
import com.custom.widget.AnimatedNumberView
import com.app.feature.base.BaseActivity
import com.data.model.CpuItem
import com.ads.loader.loadFull
import com.ui.adapter.AppIconAdapter
import com.ui.adapter.CpuStatusAdapter
import com.yn.battery.bodyguard.R

import java.util.Date

class CoolingScanActivity : BaseActivity() {
    /**
     * Holds the timer from the most recent startTimer call.
     */
    private var cdTimer: CountDownTimer?=null
    override fun setLayoutId(): Int  = R.layout.hcjdp_ekcmnz_rvkggi

    override fun initView(savedInstanceState: Bundle?) {
        DisplayHelper.setPaddingSmart(this,findViewById(R.id.aowruwz_wdltv))
        PrefsHelper.set("isFirst1", true)
        PrefsHelper.set("isFirst", true)
        // This is the same 1,800,000 ms window CoolingMainActivity uses, so both screens agree on
        // whether a run is recent.
        if (Date().time - PrefsHelper.getLong("start_cooling_time") < 30*60*1000){
            findViewById<RelativeLayout>(R.id.lmwp).visibility = View.GONE
            findViewById<android.widget.ImageView>(R.id.ffwyo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.jlbmura).visibility = View.VISIBLE
            findViewById<TextView>(R.id.xtpvmll).visibility = View.VISIBLE
            startTimer(3000,1)
        }else{
            findViewById<RelativeLayout>(R.id.lmwp).visibility = View.VISIBLE
            findViewById<android.widget.ImageView>(R.id.ffwyo).visibility = View.GONE
            findViewById<TextView>(R.id.jlbmura).visibility = View.GONE
            findViewById<TextView>(R.id.xtpvmll).visibility = View.GONE
            getAppList()
        }
    }

    override fun initData() {
    }
    /**
     * The empty override does not call super, so Back does nothing and the screen leaves only
     * through the timer's own finish calls.
     */
    override fun onBackPressed() {

    }

    private val appIcons: MutableList<Drawable> = mutableListOf()
    private fun getAppList(){
        findViewById<TextView>(R.id.yuocw_vxjxhdt).text = "正在扫描中"

        findViewById<RecyclerView>(R.id.uwqar_ewfkl).adapter = mAdapter

        // The adapter is given the same list object before it is filled, and notifyDataSetChanged
        // after each add makes the new icon appear.
        mAdapter.setNewInstance(appIcons)
        val packages = packageManager.getInstalledPackages(0)
        for (info in packages) {
            // return true if app is system app
            if (info.applicationInfo?.flags?.and(ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            val icon = info.applicationInfo?.loadIcon(packageManager)

            // The size is checked before adding, which caps the grid at 24 icons.
            if (appIcons.size == 24){
                break
            }
            appIcons.add(icon!!)
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.yuocw_vxjxhdt).text = "正在清理运行程序"
        findViewById<AnimatedNumberView>(R.id.lhfvl_vpog).setText("20%")

        // Type 3 makes onFinish call scanProces after 2 s.
        startTimer(2000,3)
    }
    private fun startTimer(time:Long,type:Int){
       // num is the percentage shown once count passes 6; each such tick adds 10.
       var num = 30

        cdTimer = object: CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                when (type) {
                    // Integer division of the remaining time: with 13,400 ms left, 13,400/1000 =
                    // 13, so count = 1 and item 1 is marked. The count < 14 check keeps the index
                    // inside the 14 items. If ticks reach counts 7 to 13, num climbs from 40 to
                    // 100.
                    2 -> {val count :Int= 14-(millisUntilFinished/1000).toInt()
                    if (count < 14){

                        cpus[count].complate = true
                        cpuAdapter.notifyItemChanged(count)
                        findViewById<RecyclerView>(R.id.mgzmips_szmortm).smoothScrollToPosition(count)

                        if (count == 3){

                            findViewById<AnimatedNumberView>(R.id.lhfvl_vpog).setText("25%")
                            
                            
                        }else if (count == 6){

                            findViewById<AnimatedNumberView>(R.id.lhfvl_vpog).setText("30%")

                        }else if (count >6){
                            num+=10
                            findViewById<AnimatedNumberView>(R.id.lhfvl_vpog).setText("${num}%")

                        }
                    }
                }
                    }
            }

            override fun onFinish() {
                // Stops any navigation once the activity is already finishing.
                if(isFinishing) return

                if (type == 3){
                    scanProces()
                }else{
                // && binds tighter than ||, so the test is (both BasisTask checks) || type != 2.
                // Type 1 always enters here and goes to the type 0 launch. Type 2 goes through
                // loadFull only when both checks hold, and otherwise takes the direct path below.
                if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff() || type != 2){
                    if (type != 2){

                        startActivity(Intent(this@CoolingScanActivity,CoolDownActivity::class.java).putExtra("type",0))
                        finish()
                    }else{
                        loadFull(this@CoolingScanActivity,false){
                            // Inside the callback, the time and the 301 result are recorded only
                            // once loadFull calls back.
                            PrefsHelper.set("start_cooling_time",System.currentTimeMillis())
                            setResult(301,Intent())
                            startActivity(Intent(this@CoolingScanActivity,CoolDownActivity::class.java).putExtra("type",1))
                            finish()
                        }

                    }
                }else{

                    PrefsHelper.set("start_cooling_time",System.currentTimeMillis())
                    setResult(301,Intent())
                    startActivity(Intent(this@CoolingScanActivity,CoolDownActivity::class.java).putExtra("type",1))
                    finish()
                }
                }
            }
        }.start()

    }


    /**
     * Created lazily on first use in scanProces.
     */
    private val cpuAdapter: CpuStatusAdapter by lazy { CpuStatusAdapter(this) }

    private fun scanProces(){

        findViewById<TextView>(R.id.yuocw_vxjxhdt).text = "手机CPU硬件降温"
        findViewById<RecyclerView>(R.id.uwqar_ewfkl).visibility = View.GONE
        findViewById<RecyclerView>(R.id.mgzmips_szmortm).visibility = View.VISIBLE



        // There are 14 entries and the first starts complete; this count matches the 14-second
        // timer and the count < 14 guard.
        cpus.add(CpuItem("正在初始化手机内存控制程序", true))
        cpus.add(CpuItem("正在进行手机内存检测", false))
        cpus.add(CpuItem("The program began to work", false))
        cpus.add(CpuItem("phone menory performance test", false))
        cpus.add(CpuItem("Memory framents are finishing", false))
        cpus.add(CpuItem("Adjusting performance", false))
        cpus.add(CpuItem("Re acquisition memory data", false))
        cpus.add(CpuItem("正在初始化显示芯片散热程序", false))
        cpus.add(CpuItem("正在进行显示芯片检测", false))
        cpus.add(
            CpuItem(
                "Display chip proofreading",
                false
            )
        )

        cpus.add(
            CpuItem(
                "Display chip performance test",
                false
            )
        )
        cpus.add(CpuItem("Test are intelligent", false))

        cpus.add(CpuItem("The intelligent control", false))

        cpus.add(CpuItem("Re read the display chip data", false)
        )
        findViewById<RecyclerView>(R.id.mgzmips_szmortm).adapter = cpuAdapter

        cpuAdapter.setNewInstance(cpus)

        // 14,000 ms at a 1,000 ms interval gives about one onTick per item.
        startTimer(14000,2)

    }
    /**
     * Filled only by scanProces; onTick for type 2 indexes into it, so it must be populated before
     * that timer starts.
     */
    val cpus: MutableList<CpuItem> = ArrayList()

    private val mAdapter: AppIconAdapter by lazy { AppIconAdapter(this) }

}
