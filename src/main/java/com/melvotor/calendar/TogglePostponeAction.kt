/*
 * Sets postpone to the inverse of the switch view's selected state, not of the stored flag, then
 * calls updatePostpone.
 */
package com.melvotor.calendar

import android.widget.ImageView
import com.yn.battery.bodyguard.R

class TogglePostponeAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        activity.schedule!!.isPostpone = !activity.findViewById<ImageView>(R.id.yekqcup_iesbgwj).isSelected
        activity.updatePostpone()
    }
}
