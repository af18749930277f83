/*
 * Opens the reminder dialog, which is created once and kept on the activity for reuse, and
 * attaches a new RemindTimeListener on each call.
 */
package com.melvotor.calendar

import com.briletia.yfukjjfjs.wwuryah.schedule.RemindSelectorDialog

class ShowRemindDialogAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.selectorRemindTimeDialog == null) {
            activity.selectorRemindTimeDialog = RemindSelectorDialog(activity)
        }
        activity.selectorRemindTimeDialog!!.setSelectorRemindTimeListener(
            RemindTimeListener(activity)
        )
        activity.selectorRemindTimeDialog!!.showDialog(activity.supportFragmentManager)
        val scheduleBean = activity.schedule!!
        // Runs after showDialog and fills the dialog with the stored all-day flag, hour, minute
        // and type; a null type throws here.
        activity.selectorRemindTimeDialog!!.updateRemindType(
            scheduleBean.isAllDay,
            scheduleBean.remindHourTime,
            scheduleBean.remindMineTime,
            scheduleBean.remindType!!
        )
    }
}
