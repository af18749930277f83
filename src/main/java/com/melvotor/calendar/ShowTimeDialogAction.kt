/*
 * Builds a new time dialog on each call, filled with the schedule's start, end and all-day flag,
 * and routes confirmed times to EventTimeConfirmListener.
 */
package com.melvotor.calendar

import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog

class ShowTimeDialogAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        val scheduleBean = activity.schedule!!
        // Both the start and end times must already be set, or the call throws.
        val selectorTimeDialog = ScheduleTimeDialog(
            activity,
            2,
            false,
            scheduleBean.startDayTime!!,
            scheduleBean.endDayTime!!,
            scheduleBean.isAllDay
        )
        selectorTimeDialog.setSelectorTimeListener(EventTimeConfirmListener(activity))
        selectorTimeDialog.showDialog(activity.supportFragmentManager)
    }
}
