/*
 * Shows one HistoricalDecision per row as its title, its content and its start time.
 */
package com.app.adapter

import android.app.Activity
import com.app.core.decision.model.HistoricalDecision
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R
import java.text.DecimalFormat

class ScheduleTimeAdapter(val activity: Activity) : BaseQuickAdapter<HistoricalDecision, BaseViewHolder>(
    R.layout.oxpapve_epwtgcb_qfpxm
) {
    private var decimalFormat: DecimalFormat = DecimalFormat("00")


    override fun convert(holder: BaseViewHolder, item: HistoricalDecision) {

        holder.setText(R.id.xhtqv_ikxp, item.title)
        holder.setText(R.id.ilwlu,item.content)

        // The hour is unpadded, while minute and second are padded to two digits by the "00"
        // pattern, so 9, 5 and 7 give 9:05:07.
        holder.setText(R.id.kjdhb_onut,"${item.beginHour}:${decimalFormat.format(item.beginMinute)}:${decimalFormat.format(item.beginSecond)}")

    }

}
