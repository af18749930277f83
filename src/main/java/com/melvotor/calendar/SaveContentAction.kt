/*
 * Blocks completion with a short message when the schedule content field is blank or holds only
 * whitespace; otherwise it hands off to the activity's toComplate.
 */
package com.melvotor.calendar

import android.widget.EditText
import com.common.utils.ToastUtils
import com.yn.battery.bodyguard.R

class SaveContentAction(private val activity: ScheduleEditActivity) : () -> Unit {
    override fun invoke() {
        val content = activity.findViewById<EditText>(R.id.viwbac_wpeqy).text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.showShort("日程内容不能为空")
            return
        }
        activity.toComplate()
    }
}
