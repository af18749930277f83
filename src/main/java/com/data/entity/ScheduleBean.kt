/*
 * A plain mutable model that Gson fills from, and writes back to, the stored list. Because the
 * class has a no-argument constructor, Gson keeps these defaults for keys missing from stored
 * JSON.
 */
package com.data.entity

import com.melvotor.calendar.LabelBackgrounds

/**
 * One schedule or to-do, stored as an element of the JSON list behind AppDatabase. The defaults are
 * those of a new all-day schedule (00:00-23:59, no reminder, no repeat, no label). Child tasks and
 * images are JSON strings of their own. The month-view colour starts at the second label colour.
 */
class ScheduleBean {
    /**
     * Stays 0 until ScheduleDao.insertSchedule assigns an id; updates and deletes match on it.
     */
    var id: Int = 0
    var scheduleTitle: String? = null
    var remark: String? = null
    /**
     * Epoch millis; the DAO's day query and ScheduleHelper treat null as 0.
     */
    var startDayTime: Long? = 0L
    var endDayTime: Long? = 0L
    var isAllDay: Boolean = true
    /**
     * ScheduleHelper reads 1-6 as all-day day offsets and 8-13 as timed offsets; 0 and 7 arm
     * nothing.
     */
    var remindType: Int? = 0
    var remindHourTime: String? = "09"
    /**
     * Hour and minute of an all-day reminder; ScheduleHelper falls back to 9 and 0 when they fail
     * to parse.
     */
    var remindMineTime: String? = "00"
    /**
     * ScheduleHelper repeats daily for 1, and by the text of repeatContent for 2.
     */
    var repeatType: Int? = 0
    var repeatContent: String? = "无"
    var isComplate: Boolean = false
    var isPostpone: Boolean = false
    var isWaitTransact: Boolean = false
    var priorityleve: Int = 0
    var priorityContent: String? = null
    var projectName: String? = "无标签"
    var iconLevel: Int? = 0
    var iconColorLevel: Int? = 0
    var monthViewBackground: String? = LabelBackgrounds.colors[1]
    var childTasks: String? = null
    var images: String? = null
    var creatTime: Long = 0
}
