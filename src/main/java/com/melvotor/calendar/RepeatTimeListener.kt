/*
 * Copies the repeat type and its text from the repeat dialog into the edited schedule, then calls
 * updateRepeat; the schedule must already be loaded.
 */
package com.melvotor.calendar

import com.briletia.yfukjjfjs.wwuryah.schedule.RepeatSelectorDialog

class RepeatTimeListener(private val activity: ScheduleEditActivity) :
    RepeatSelectorDialog.SelectorRepeatTimeListener {
    override fun repeatTime(repeatContent: String, repeatType: Int) {
        val scheduleBean = activity.schedule!!
        scheduleBean.repeatType = repeatType
        scheduleBean.repeatContent = repeatContent
        activity.updateRepeat()
    }
}
