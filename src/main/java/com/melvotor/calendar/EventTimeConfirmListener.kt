package com.melvotor.calendar

import com.melvotor.calendar.bean.ScheduleEvent
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog

class EventTimeConfirmListener(private val activity: ScheduleEditActivity) :
    ScheduleTimeDialog.SelectorTimeListener {
    override fun confirmTime(scheduleBean: ScheduleEvent) {
        // The flip is seen before isAllDay is overwritten below; the reminder is then reset by the
        // new flag.
        val flipped = activity.schedule!!.isAllDay != scheduleBean.isAllDay
        activity.schedule!!.startDayTime = scheduleBean.startDayTime
        activity.schedule!!.endDayTime = scheduleBean.endDayTime
        activity.schedule!!.isAllDay = scheduleBean.isAllDay
        if (flipped) activity.retoreRemindDate()
        activity.updateStartTime()
        activity.updateEndTime()
    }
}
