/*
 * Opens the priority picker, created once and cached on the activity, and attaches
 * PriorityChangeListener to write the selection back to the schedule.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.PrioritySelectorDialog

internal class PriorityPickAction(private val activity: ScheduleEditActivity) : Function0<Unit> {

    override fun invoke() {
        // The constructor gets the level only on first creation; updateLeve below passes the
        // current level on every open.
        if (this.activity.selectorPriorityDialog == null) this.activity.selectorPriorityDialog = PrioritySelectorDialog(this.activity, this.activity.schedule!!.priorityleve)
        this.activity.selectorPriorityDialog!!.setSelectorPriorityListener(PriorityChangeListener(this.activity))
        this.activity.selectorPriorityDialog!!.showDialog(this.activity.supportFragmentManager)
        this.activity.selectorPriorityDialog!!.updateLeve(this.activity.schedule!!.priorityleve)
    }
}
