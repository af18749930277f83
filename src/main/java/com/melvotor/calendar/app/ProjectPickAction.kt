/*
 * Opens the project picker over the activity's project list, creating the dialog once and caching
 * it, with ProjectDismissListener attached for when it closes.
 */
package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.melvotor.calendar.ProjectDismissListener
import com.briletia.yfukjjfjs.wwuryah.schedule.ProjectPickerDialog

internal class ProjectPickAction(private val activity: ScheduleEditActivity) : Function0<Unit> {

    override fun invoke() {
            if (this.activity.selecotProjectDialog == null) this.activity.selecotProjectDialog = ProjectPickerDialog(this.activity, this.activity.projectListBean)
            this.activity.selecotProjectDialog!!.setDismissListener(ProjectDismissListener(this.activity))
            this.activity.selecotProjectDialog!!.showDialog(this.activity.supportFragmentManager)
            // The cached dialog was built with the list from its first open, so the current list
            // is passed again after every showDialog.
            this.activity.selecotProjectDialog!!.updateProject(this.activity.projectListBean)
    }
}
