package com.melvotor.calendar

import com.data.entity.ScheduleBean
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleTimeDialog

class EventTimeConfirmListener(private val activity: ScheduleEditActivity) :
    ScheduleTimeDialog.SelectorTimeListener {
    override fun confirmTime(scheduleBean: ScheduleBean) {
        // The reminder is reset only when the all-day flag flips, so this check must run before
        // the flag is overwritten below; the reset runs after it, by the new flag.
        val flipped = activity.schedule!!.isAllDay != scheduleBean.isAllDay
        activity.schedule!!.startDayTime = scheduleBean.startDayTime
        activity.schedule!!.endDayTime = scheduleBean.endDayTime
        activity.schedule!!.isAllDay = scheduleBean.isAllDay
        if (flipped) activity.retoreRemindDate()
        activity.updateStartTime()
        activity.updateEndTime()
    }
}
