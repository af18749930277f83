/*
 * Writes the remind type chosen in the reminder dialog into the edited schedule, along with the
 * hour and minute for some types, then calls updateRemind.
 */
package com.melvotor.calendar

import com.briletia.yfukjjfjs.wwuryah.schedule.RemindSelectorDialog

class RemindTimeListener(private val activity: ScheduleEditActivity) :
    RemindSelectorDialog.SelectorRemindTimeListener {
    override fun remindTime(
        remindContent: String,
        remindType: Int,
        remindHourTime: String?,
        remindMineTime: String?
    ) {
        val scheduleBean = activity.schedule!!
        scheduleBean.remindType = remindType
        // Only remind types below 7 carry an hour and minute
        if (remindType < 7) {
            scheduleBean.remindHourTime = remindHourTime
            scheduleBean.remindMineTime = remindMineTime
        }
        activity.updateRemind()
    }
}
