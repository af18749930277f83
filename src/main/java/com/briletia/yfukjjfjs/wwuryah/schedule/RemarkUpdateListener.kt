/*
 * Takes the remark from EditRemarkDialog, shows it in the znploh TextView and stores it on the
 * non-null schedule.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.widget.TextView
import com.yn.battery.bodyguard.R

/**
 * 备注更新监听器
 */
class RemarkUpdateListener(private val dialog: ScheduleEditDialog) : EditRemarkDialog.RemarkListener {

    override fun getRemark(remark: String) {
        dialog.view!!.findViewById<TextView>(R.id.znploh).text = remark
        dialog.schedule!!.remark = remark
    }
}
