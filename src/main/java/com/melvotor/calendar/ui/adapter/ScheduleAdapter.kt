/*
 * Binds schedules into list rows. A done schedule shows a selected mark and a struck-through
 * title, and the time is either 全天 or a start-end range in 24-hour form.
 */
package com.melvotor.calendar.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.entity.ScheduleBean
import com.yn.battery.bodyguard.R
import java.text.SimpleDateFormat

/** Rows of the calendar home's lists: done mark (child click id `delete`), title and time. */
class ScheduleAdapter(activity: FragmentActivity) : BaseQuickAdapter<ScheduleBean, BaseViewHolder>(R.layout.item_schedule) {
    init {
        // Taps on the mark go to the screen's child click listener.
        addChildClickViewIds(R.id.delete)
    }

    override fun convert(holder: BaseViewHolder, item: ScheduleBean) {
        holder.getView<ImageView>(R.id.delete).isSelected = item.isComplate
        holder.getView<TextView>(R.id.schedule_title).apply {
            text = item.scheduleTitle
            // Set for done items and cleared otherwise, because recycled views keep the previous
            // row's flags.
            paintFlags = if (item.isComplate) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Uses the default locale and time zone: a schedule from 9:05 to 10:30 shows 09:05 -
        // 10:30.
        holder.setText(
            R.id.schedule_time,
            if (item.isAllDay) "全天"
            else SimpleDateFormat("HH:mm").format(item.startDayTime) + " - " + SimpleDateFormat("HH:mm").format(item.endDayTime)
        )
    }
}
