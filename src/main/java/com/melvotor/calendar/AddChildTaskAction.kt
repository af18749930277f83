/*
 * Adds the sub-task typed into the input field to the edited schedule. Blank text is refused with
 * a message, and so is a list that already holds 10 entries. The list is created on first use.
 * After the add, the field is cleared and the activity's count and adapter are refreshed.
 */
package com.melvotor.calendar

import android.widget.EditText
import android.widget.Toast
import com.melvotor.calendar.app.bean.ChildTask
import com.yn.battery.bodyguard.R

class AddChildTaskAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        val content = activity.findViewById<EditText>(R.id.ekfh).text.toString().trim()
        if (content.isEmpty()) {
            Toast.makeText(activity, "请输入子任务内容", Toast.LENGTH_SHORT).show()
            return
        }
        // This check runs before the list is created, so a null list always passes; a list at size
        // 10 refuses an eleventh entry.
        if (activity.childTasks != null && activity.childTasks!!.size == 10) {
            Toast.makeText(activity, "子任务最多可创建10条", Toast.LENGTH_SHORT).show()
            return
        }
        if (activity.childTasks == null) {
            activity.childTasks = java.util.ArrayList()
        }
        activity.childTasks?.apply {
            // Each new sub-task copies the schedule's current completed flag.
            this.add(
                ChildTask(
                    activity.findViewById<EditText>(R.id.ekfh).text.toString().trim(),
                    activity.schedule!!.isComplate
                )
            )
            activity.findViewById<EditText>(R.id.ekfh).setText("")
            activity.updateTaskComplteNumber()
            // The first entry hands the list itself to the adapter, and later adds only notify it.
            if (this.size == 1)
                activity.childTaskAdapter.setNewInstance(this)
            else
                activity.childTaskAdapter.notifyDataSetChanged()
        }
    }
}
