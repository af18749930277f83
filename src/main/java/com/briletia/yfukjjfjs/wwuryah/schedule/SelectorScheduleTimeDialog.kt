/*
 * Lets the user choose a schedule time that is either all day or a set hour and minute, and passes
 * the choice to a listener. updateTime stores the choice and rebinds the view. bind fills the two
 * radio options, shows the time row only for the second option, and seeds both pickers. On
 * confirm, the listener learns whether option 0 was picked and gets the two pickers' current
 * values, which are read from the view and not from the stored fields.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.view.View
import android.widget.NumberPicker
import android.widget.RadioGroup
import com.yn.battery.bodyguard.R

/**
 * 日程时段选择：全天，或指定时刻（两位数的时、分）
 */
class SelectorScheduleTimeDialog(var mcontext: Context, var type: Int) : OptionsDialog("时间") {
    /**
     * Seed values for bind; confirm never reads these fields.
     */
    private var isAllDay = true
    private var hour = "09"
    private var minute = "00"
    private var mListener: SelectorScheduleTimeListener? = null

    interface SelectorScheduleTimeListener {
        fun scheduleTime(isAllDay: Boolean, hour: String, min: String)
    }

    fun setSelectorScheduleTimeListener(listener: SelectorScheduleTimeListener) {
        mListener = listener
    }

    fun updateTime(isAllDay: Boolean, hour: String, min: String) {
        this.isAllDay = isAllDay
        this.hour = hour
        this.minute = min
        bind()
    }

    override fun confirm(view: View, index: Int) {
        mListener?.scheduleTime(
            index == 0,
            view.findViewById<NumberPicker>(R.id.sched_hour).twoDigits,
            view.findViewById<NumberPicker>(R.id.sched_minute).twoDigits
        )
    }

    override fun bind() {
        val v = view ?: return
        val options = v.findViewById<RadioGroup>(R.id.sched_options)
        // Detached while fill checks the starting option, so only isAllDay sets the row's first
        // visibility.
        options.setOnCheckedChangeListener(null)
        options.fill(listOf("全天", "指定时间"), if (isAllDay) 0 else 1)
        val timeRow = v.findViewById<View>(R.id.sched_time_row)
        timeRow.visibility = if (isAllDay) View.GONE else View.VISIBLE
        // Toggles the row live as the user switches, without touching isAllDay.
        options.setOnCheckedChangeListener { group, _ -> timeRow.visibility = if (group.checkedIndex == 0) View.GONE else View.VISIBLE }
        // Hour picker tops out at 23 and minute at 59, each starting at the stored two-digit
        // value.
        v.findViewById<NumberPicker>(R.id.sched_hour).setup(23, hour)
        v.findViewById<NumberPicker>(R.id.sched_minute).setup(59, minute)
    }
}
