/*
 * Receives the chosen priority, stores its type as priorityleve and its text as priorityContent in
 * the schedule, then asks the activity to refresh the priority display.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.PrioritySelectorDialog

internal class PriorityChangeListener(private val activity: ScheduleEditActivity) : PrioritySelectorDialog.SelectorPriorityListener {

    override fun getPriority(priorityContent: String, priorityType: Int) {
        this.activity.schedule!!.priorityleve = priorityType
        this.activity.schedule!!.priorityContent = priorityContent
        this.activity.updatePriority()
    }
}
