/*
 * Copies the confirmed times, all-day flag, reminder and repeat fields from the dialog's
 * ScheduleBean into the activity's schedule.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog
import com.data.entity.ScheduleBean

internal class TimeRangeListener(private val activity: ScheduleEditActivity) : ScheduleTimeDialog.SelectorTimeListener {

    /**
     * Unlike TimeChangeListener, it calls no reset or update methods on the activity; the reminder
     * fields are taken from the dialog instead.
     */
    override fun confirmTime(event: ScheduleBean) {
        this.activity.schedule!!.startDayTime = event.startDayTime
        this.activity.schedule!!.endDayTime = event.endDayTime
        this.activity.schedule!!.isAllDay = event.isAllDay
        this.activity.schedule!!.remindType = event.remindType
        this.activity.schedule!!.remindHourTime = event.remindHourTime
        this.activity.schedule!!.remindMineTime = event.remindMineTime
        this.activity.schedule!!.repeatType = event.repeatType
        this.activity.schedule!!.repeatContent = event.repeatContent
    }
}
