package com.melvotor.calendar

import com.data.entity.ScheduleBean

/** Arms schedule reminders. */
object ScheduleHelper {
    /** Arms the next reminder of [bean]; safe to call again for the same schedule. No alarm is set yet. */
    fun scheduleNextSchedule(bean: ScheduleBean) {
    }
}
