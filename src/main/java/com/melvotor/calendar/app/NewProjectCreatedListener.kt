package com.melvotor.calendar.app

import com.melvotor.calendar.ScheduleEditActivity
import com.melvotor.calendar.LabelBackgrounds
import android.widget.ImageView
import com.briletia.yfukjjfjs.wwuryah.schedule.NewProjectDialog
import com.yn.battery.bodyguard.R

internal class NewProjectCreatedListener(private val activity: ScheduleEditActivity) : NewProjectDialog.NewProjectListener {

    override fun comfrimProjectLabel(labelLevel: Int, labelBgLevel: Int, projectName: String) {
        this.activity.findViewById<ImageView>(R.id.joam_hvbfsu).drawable.level = labelBgLevel
        // labelBgLevel must be a valid index into LabelBackgrounds.colors; the same level also sets the
        // icon drawable above.
        this.activity.schedule!!.monthViewBackground = LabelBackgrounds.colors[labelBgLevel]
    }
}
