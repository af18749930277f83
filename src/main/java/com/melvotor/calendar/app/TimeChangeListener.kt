package com.melvotor.calendar.app

import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog
import com.melvotor.calendar.app.bean.ScheduleEvent

internal class TimeChangeListener(private val activity: ScheduleEditActivity) : ScheduleTimeDialog.SelectorTimeListener {

    override fun confirmTime(schedule: ScheduleEvent) {
        // Compare before isAllDay is overwritten below. After the assignment the values always
        // match, so reminders would never be restored.
        if (this.activity.schedule!!.isAllDay != schedule.isAllDay) {
            this.activity.retoreRemindDate()
        }

        this.activity.schedule!!.startDayTime = schedule.startDayTime
        this.activity.schedule!!.endDayTime = schedule.endDayTime
        this.activity.schedule!!.isAllDay = schedule.isAllDay

        this.activity.updateStartTime()
        this.activity.updateEndTime()
    }
}
