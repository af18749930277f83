/*
 * Deletes the edited schedule through the view model and closes the screen with result 101 once
 * the status reports the matching tag; nothing happens when no schedule is loaded.
 */
package com.melvotor.calendar

class DeleteScheduleAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        activity.schedule?.let {
            activity.mViewModel.deleteSchedule(it, "delete_schedule")
            activity.mViewModel.status.observe(activity) {
                // Close the screen with result 101 once the deletion is reported
                if (it == "delete_schedule")
                    activity.apply {
                        setResult(101)
                        finish()
                    }
            }
        }
    }
}
