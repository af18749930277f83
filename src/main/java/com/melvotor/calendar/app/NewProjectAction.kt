/*
 * Shows the new-project dialog, created once and cached on the activity, preselecting the
 * schedule's month-view background; NewProjectCreatedListener applies the confirmed label
 * background.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.NewProjectDialog

internal class NewProjectAction(private val activity: ScheduleEditActivity) : Function0<Unit> {

    override fun invoke() {
            if (this.activity.newCreatProjectDialog == null) this.activity.newCreatProjectDialog = NewProjectDialog(this.activity, 2)
            // The listener is set again on every open, not only when the dialog is first created.
            this.activity.newCreatProjectDialog!!.setNewProjectListener(NewProjectCreatedListener(this.activity))
            this.activity.newCreatProjectDialog!!.showDialog(this.activity.supportFragmentManager)
            // Runs after showDialog; monthViewBackground must be non-null.
            this.activity.newCreatProjectDialog!!.updateSelector(this.activity.schedule!!.monthViewBackground!!)
    }
}
