package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog
import com.data.entity.ScheduleBean

internal class TimeChangeListener(private val activity: ScheduleEditActivity) : ScheduleTimeDialog.SelectorTimeListener {

    override fun confirmTime(schedule: ScheduleBean) {
        // Compare before isAllDay is overwritten below; the reset itself runs after it, so it
        // picks the reminder "none" of the new all-day state.
        val flipped = this.activity.schedule!!.isAllDay != schedule.isAllDay

        this.activity.schedule!!.startDayTime = schedule.startDayTime
        this.activity.schedule!!.endDayTime = schedule.endDayTime
        this.activity.schedule!!.isAllDay = schedule.isAllDay
        if (flipped) this.activity.retoreRemindDate()

        this.activity.updateStartTime()
        this.activity.updateEndTime()
    }
}
