/*
 * Opens the time dialog seeded from the schedule's start, end and all-day values;
 * TimeChangeListener writes the confirmed choice back and refreshes the shown times.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog

internal class AllDayTimeAction(private val activity: ScheduleEditActivity) : Function0<Unit> {

    override fun invoke() {
        // schedule, startDayTime and endDayTime must be non-null.
        val dialog = ScheduleTimeDialog(this.activity, 2, true, this.activity.schedule!!.startDayTime!!, this.activity.schedule!!.endDayTime!!, this.activity.schedule!!.isAllDay)
        dialog.setSelectorTimeListener(TimeChangeListener(this.activity))
        dialog.showDialog(this.activity.supportFragmentManager)

    }
}
