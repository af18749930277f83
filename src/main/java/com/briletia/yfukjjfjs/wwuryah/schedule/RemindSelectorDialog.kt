/*
 * A reminder selector with two lists. All-day reminders are types 0 to 6 and come with a
 * time-of-day picker; timed reminders are types 7 to 13 and have no picker. updateRemindType picks
 * the list and the preselected row; confirm builds the shown text and the type.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import android.widget.RadioGroup
import com.yn.battery.bodyguard.R

/**
 * 提醒选择：全天日程 0-6（当天/提前 n 天，带提醒时刻），定时日程 7-13（相对开始时间）
 */
class RemindSelectorDialog(var mcontext: Context) : OptionsDialog("提醒") {
    private val allDayLabels = listOf("无", "当天", "提前1天", "提前2天", "提前3天", "提前5天", "提前一周")
    private val timedLabels = listOf("无", "准时", "提前5分钟", "提前30分钟", "提前1小时", "提前1天", "提前2天")
    private var isAllDay = true
    private var hour: String? = "09"
    private var minute: String? = "00"
    /**
     * Holds the type across both lists; for timed reminders bind subtracts 7 to get the row.
     */
    private var remindType = 0
    private var mListener: SelectorRemindTimeListener? = null

    interface SelectorRemindTimeListener {
        fun remindTime(remindContent: String, remindType: Int, remindHourTime: String?, remindMineTime: String?)
    }

    fun setSelectorRemindTimeListener(listener: SelectorRemindTimeListener) {
        mListener = listener
    }

    /** Kept until the view exists when called right after showDialog. */
    fun updateRemindType(isAllDay: Boolean, hour: String?, min: String?, type: Int) {
        this.isAllDay = isAllDay
        this.hour = hour
        this.minute = min
        this.remindType = type
        bind()
    }

    override fun confirm(view: View, index: Int) {
        val h = view.findViewById<NumberPicker>(R.id.sched_hour).twoDigits
        val m = view.findViewById<NumberPicker>(R.id.sched_minute).twoDigits
        // Example: all day, row 1 at 09:00 gives "当天(09:00)", while row 0 gives "无" with no time.
        // Timed rows give just their label.
        val content = if (!isAllDay) timedLabels[index] else if (index == 0) "无" else "${allDayLabels[index]}($h:$m)"
        // Timed rows report index + 7, e.g. row 2 gives 9. The picker values are passed even for
        // timed reminders, taken from the hidden row.
        mListener?.remindTime(content, index + if (isAllDay) 0 else 7, h, m)
    }

    override fun bind() {
        val v = view ?: return
        // A type outside the list's range is clamped by fill, e.g. type 3 with the timed list
        // gives -4 and checks row 0.
        v.findViewById<RadioGroup>(R.id.sched_options).fill(if (isAllDay) allDayLabels else timedLabels, remindType - if (isAllDay) 0 else 7)
        // The time row shows only for all-day reminders.
        v.findViewById<View>(R.id.sched_time_row).visibility = if (isAllDay) View.VISIBLE else View.GONE
        // Hours run 0 to 23 and minutes 0 to 59; null or unparseable values start at 0.
        v.findViewById<NumberPicker>(R.id.sched_hour).setup(23, hour)
        v.findViewById<NumberPicker>(R.id.sched_minute).setup(59, minute)
    }
}
