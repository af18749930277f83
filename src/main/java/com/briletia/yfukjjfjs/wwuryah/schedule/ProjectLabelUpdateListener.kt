package com.briletia.yfukjjfjs.wwuryah.schedule

import android.widget.ImageView
import com.melvotor.calendar.LabelBackgrounds
import com.yn.battery.bodyguard.R

/**
 * 项目标签更新监听器
 */
class ProjectLabelUpdateListener(private val dialog: ScheduleEditDialog) : NewProjectDialog.NewProjectListener {

    override fun comfrimProjectLabel(labelLevel: Int, labelBgLevel: Int, projectName: String) {
        // labelBgLevel sets both the drawable level and the LabelBackgrounds.colors index, so it must
        // be in range.
        dialog.view!!.findViewById<ImageView>(R.id.joam_hvbfsu).drawable.level = labelBgLevel
        dialog.schedule!!.monthViewBackground = LabelBackgrounds.colors[labelBgLevel]
    }
}
