/*
 * Flips the loaded schedule's completed flag and calls updateComplate; it does nothing when no
 * schedule is loaded.
 */
package com.melvotor.calendar

class ToggleCompleteAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        if (activity.schedule != null) {
            activity.schedule!!.isComplate = !activity.schedule!!.isComplate
            activity.updateComplate()
        }
    }
}
