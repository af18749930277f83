/*
 * Toggles the schedule's wait-transact flag from the edit dialog, after restoring the view and
 * calling showSoft(0).
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yn.battery.bodyguard.R

/**
 * 切换显示/隐藏操作
 */
class ToggleVisibilityAction(private val dialog: ScheduleEditDialog) : () -> Unit {

    override fun invoke() {
        dialog.retoreView()
        dialog.showSoft(0)
        // The zcvztgy label's visibility holds the toggle state. When it is gone, it becomes
        // visible, the oecdgs icon changes and isWaitTransact becomes true; otherwise the reverse
        // happens, so the flag follows the label, not its own previous value.
        if (dialog.view!!.findViewById<TextView>(R.id.zcvztgy).visibility == View.GONE) {
            dialog.view!!.findViewById<TextView>(R.id.zcvztgy).visibility = View.VISIBLE
            dialog.view!!.findViewById<ImageView>(R.id.oecdgs).setImageResource(R.mipmap.lazgq_uhekrj_qptv)
            dialog.schedule!!.isWaitTransact = true
        } else {
            dialog.view!!.findViewById<ImageView>(R.id.oecdgs).setImageResource(R.mipmap.itwez_nsih_bhpu)
            dialog.view!!.findViewById<TextView>(R.id.zcvztgy).visibility = View.GONE
            dialog.schedule!!.isWaitTransact = false
        }
    }
}
