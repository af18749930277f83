/*
 * Renders one row per DaySchedule as a date heading above a nested list of that day's
 * HistoricalDecision entries. The entries are sorted latest start time first and handed to a new
 * ScheduleTimeAdapter for each row.
 */
package com.app.adapter

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.core.decision.utils.DateUtils
import com.app.core.decision.model.DaySchedule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R
import java.text.SimpleDateFormat

class DayScheduleAdapter(val activity: Activity) : BaseQuickAdapter<DaySchedule, BaseViewHolder>(
    R.layout.ngief_omhngg_avmr
) {
    private var historicalDecisionsRecyclerAdapter: ScheduleTimeAdapter? = null
    /**
     * Read once when the adapter is created, so the today label does not move if the date changes
     * while the adapter lives.
     */
    private var today: IntArray? = DateUtils.today
    private var df: SimpleDateFormat = SimpleDateFormat("HH:mm:ss")


    override fun convert(holder: BaseViewHolder, item: DaySchedule) {

        // A plain string comparison of unpadded, hyphen-joined parts, so item.date must be written
        // the same way to get the today label.
        if (item.date == "${today!![0]}-${today!![1]}-${today!![2]}")
            holder.setText(R.id.izmwc_qzwy, "今日")
        else
            holder.setText(R.id.izmwc_qzwy, item.date)

        val decisionsRecyclerView = holder.getView<RecyclerView>(R.id.ypco_nigwiqz)
        decisionsRecyclerView.layoutManager = LinearLayoutManager(context)
        // A new adapter and layout manager are made on every bind, and the field keeps only the
        // most recent one.
        historicalDecisionsRecyclerAdapter = ScheduleTimeAdapter(activity)
        decisionsRecyclerView.adapter = historicalDecisionsRecyclerAdapter

        // sortWith reorders this same list in place, so the item's decisions stay sorted
        // afterwards.
        val tmpList = item.decisions

        // 按开始时间倒序排列
        tmpList.sortWith(Comparator { o1, o2 ->
            val o1Time = "${o1.beginHour}:${o1.beginMinute}:${o1.beginSecond}"
            val o2Time = "${o2.beginHour}:${o2.beginMinute}:${o2.beginSecond}"

            val date1 = df.parse(o1Time)
            val date2 = df.parse(o2Time)

            if (date1 != null) {
                // An earlier date1 returns 1, which puts later start times first: 9:5:0 against
                // 14:30:0 gives 1, so 14:30:0 comes first.
                if (date1.before(date2)) {
                    1
                } else if (date1 == date2) {
                    0
                } else {
                    -1
                }
            } else {
                -1
            }
        })

        historicalDecisionsRecyclerAdapter?.setList(tmpList)

    }

}
