/*
 * Shows the result screen of a cooling action, choosing its content from the integer "type" extra
 * of the launching intent. setLayoutId supplies the layout, initView wires the close button and
 * fills the views for one of two branches, and initData loads a native ad into a frame. The second
 * branch also writes a new value into the shared TemperatureSensor instance, so other readers of
 * that value see the change.
 */
package com.briletia.yfukjjfjs.battery.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ads.loader.loadGGNative
import com.common.utils.DisplayHelper
import com.ffgabz.lllajs.TemperatureSensor
import com.app.feature.base.BaseActivity
import com.yn.battery.bodyguard.R

import java.util.Random

import android.os.Bundle

class CoolDownActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {

        DisplayHelper.setPaddingSmart(
            this,
            findViewById(R.id.azxxhmc)
        );

        findViewById<ImageView>(R.id.ensjy_avwebj).setOnClickListener {
            finish();
        }

        // A missing extra defaults to 0 and so takes the first branch; any value other than 0
        // takes the else branch.
        var type: Int = intent.getIntExtra("type", 0);//0 没项目 1 有项目
        if (type == 0) {
            // The first branch hides one text view, shows a fixed message and swaps the image, and
            // leaves the sensor value untouched.
            findViewById<TextView>(R.id.ttzqdu_dpsbas).visibility =
                View.GONE;
            findViewById<TextView>(R.id.psxsnj_jvqezsj).text =
                "\u65e0\u53ef\u4f18\u5316\u9879\u76ee\uff0c\u7a0d\u540e\u518d\u6765\u5427\uff5e";
            findViewById<ImageView>(R.id.bsgeb).setImageResource(
                R.mipmap.nffggea_gjeg_ltesn
            )

        } else {
            if (TemperatureSensor.getInstance().tem.toInt() >= 30 && TemperatureSensor.getInstance().tem.toInt() <= 40) {
                Random().nextInt(2)
            } else if (TemperatureSensor.getInstance().tem.toInt() > 40) {
                Random().nextInt(2)
            }
            // Whatever the previous reading, tem is overwritten with 25.0, so a later read of the
            // singleton returns 25.0 until something sets it again; the message below is a fixed
            // string.
            TemperatureSensor.getInstance().tem = 25.0
            findViewById<TextView>(R.id.psxsnj_jvqezsj).text =
                "\u6210\u529f\u964d\u6e2910\u00b0C"
        }

    }

    override fun initData() {

      loadGGNative(findViewById<FrameLayout>(R.id.icqhg_idfb));

    }

    override fun setLayoutId(): Int {
        return R.layout.qjhcxe_vklor
    }
}
