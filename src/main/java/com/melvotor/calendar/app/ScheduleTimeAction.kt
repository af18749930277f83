/*
 * Opens the full time dialog seeded with the schedule's times, all-day flag, reminder and repeat
 * settings; TimeRangeListener copies the confirmed values back.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog

internal class ScheduleTimeAction(private val activity: ScheduleEditActivity) : Function0<Unit> {

    override fun invoke() {
        // Every value passed with !! must be non-null; repeatContent is passed as it stands.
        val scheduleTimeDialog = ScheduleTimeDialog(this.activity, 3, false, this.activity.schedule!!.startDayTime!!, this.activity.schedule!!.endDayTime!!, this.activity.schedule!!.isAllDay, this.activity.schedule!!.remindType!!, this.activity.schedule!!.remindHourTime!!, this.activity.schedule!!.remindMineTime!!, this.activity.schedule!!.repeatType!!, this.activity.schedule!!.repeatContent)
        scheduleTimeDialog.setSelectorTimeListener(TimeRangeListener(this.activity))
        scheduleTimeDialog.showDialog(this.activity.supportFragmentManager)

    }
}
