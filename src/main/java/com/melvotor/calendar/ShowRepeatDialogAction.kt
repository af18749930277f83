/*
 * Opens the repeat dialog, which is created once and cached on the activity, and wires a new
 * RepeatTimeListener so choices flow back into the schedule.
 */
package com.melvotor.calendar

import com.briletia.yfukjjfjs.wwuryah.schedule.RepeatSelectorDialog

class ShowRepeatDialogAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.selectorRepeatTimeDialog == null) {
            activity.selectorRepeatTimeDialog = RepeatSelectorDialog(activity)
        }
        activity.selectorRepeatTimeDialog!!.setSelectorRepeatTimeListener(
            RepeatTimeListener(activity)
        )
        activity.selectorRepeatTimeDialog!!.showDialog(activity.supportFragmentManager)
        // Preselects the stored repeat type, and a null type throws here.
        activity.selectorRepeatTimeDialog!!.updateRepeat(
            activity.schedule!!.repeatType!!
        )
    }
}
