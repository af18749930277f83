/*
 * Restores the edit dialog's view, calls showSoft(0) and makes the mtnopy_xajlrwf layout visible;
 * it never hides it, so repeated calls leave it shown.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.view.View
import android.widget.LinearLayout
import com.yn.battery.bodyguard.R

/**
 * 显示布局操作
 */
class ShowLayoutAction(private val dialog: ScheduleEditDialog) : () -> Unit {

    override fun invoke() {
        dialog.retoreView()
        dialog.showSoft(0)
        if (dialog.view!!.findViewById<LinearLayout>(R.id.mtnopy_xajlrwf).visibility == View.GONE) {
            dialog.view!!.findViewById<LinearLayout>(R.id.mtnopy_xajlrwf).visibility = View.VISIBLE
        }
    }
}
