/*
 * When the picker dialog is dismissed, passes the chosen project, which may be null, to the
 * activity's confirmProject.
 */
package com.melvotor.calendar

import com.melvotor.calendar.app.bean.ProjectListBean
import com.briletia.yfukjjfjs.wwuryah.schedule.ProjectPickerDialog

class ProjectDismissListener(private val activity: ScheduleEditActivity) :
    ProjectPickerDialog.DismissListener {
    override fun onDismiss(project: ProjectListBean?) {
        activity.confirmProject(project)
    }
}
