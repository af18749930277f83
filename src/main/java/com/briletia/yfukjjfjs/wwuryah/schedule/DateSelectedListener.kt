/*
 * Applies the time chosen in ScheduleTimeDialog to the edit dialog. It shows the start–end range
 * in a TextView and copies the timing, reminder and repeat fields into the dialog's schedule.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.annotation.SuppressLint
import android.widget.TextView
import com.data.entity.ScheduleBean
import com.yn.battery.bodyguard.R
import java.text.SimpleDateFormat

/**
 * 日期选择确认监听器
 */
class DateSelectedListener(private val dialog: ScheduleEditDialog) : ScheduleTimeDialog.SelectorTimeListener {

    @SuppressLint("SetTextI18n")
    override fun confirmTime(event: ScheduleBean) {
        // Both ends use the month-day pattern, so a range from 3 May to 5 May shows as "05月03日-
        // 05月05日"; year and time of day are not shown.
        val date = SimpleDateFormat("MM月dd日").format(event.startDayTime)
        val date1 = SimpleDateFormat("MM月dd日").format(event.endDayTime)
        dialog.view!!.findViewById<TextView>(R.id.gwztec_dkhufqn).text = "$date- $date1"
        // Fields are copied one by one onto the existing schedule rather than replacing it, so its
        // other fields such as remark are kept; schedule must be non-null here.
        dialog.schedule!!.startDayTime = event.startDayTime
        dialog.schedule!!.endDayTime = event.endDayTime
        dialog.schedule!!.isAllDay = event.isAllDay
        dialog.schedule!!.remindType = event.remindType
        dialog.schedule!!.remindHourTime = event.remindHourTime
        dialog.schedule!!.remindMineTime = event.remindMineTime
        dialog.schedule!!.repeatType = event.repeatType
        dialog.schedule!!.repeatContent = event.repeatContent
    }
}
