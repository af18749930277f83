/*
 * Lists the spin history from DecisionStore vertically, one DaySchedule group per date, using
 * DayScheduleAdapter.
 */
package com.briletia.yfukjjfjs.decision

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.adapter.DayScheduleAdapter
import com.app.core.decision.model.DaySchedule
import com.app.feature.base.BaseActivity
import com.app.ui.decision.store.DecisionStore
import com.common.utils.DisplayHelper
import com.yn.battery.bodyguard.R

/** The spin history, one group per day, newest day first. */
class HistoryActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_history

    override fun initView(savedInstanceState: Bundle?) {
        DisplayHelper.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.history_root))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    /**
     * groupBy keeps dates in first-seen order and entries in stored order, so each day's entries
     * stay oldest first within the group. Every stored entry needs a non-null date, or the !!
     * throws.
     */
    override fun initData() {
        val adapter = DayScheduleAdapter(this)
        findViewById<RecyclerView>(R.id.rv_history).apply {
            layoutManager = LinearLayoutManager(this@HistoryActivity)
            // Inside apply, the bare name adapter is the local DayScheduleAdapter, because locals
            // win over receiver members; this.adapter is the RecyclerView's property.
            this.adapter = adapter
        }
        // stored oldest first, so the groups come out oldest day first
        adapter.setList(DecisionStore.getHistoricalDecisions().groupBy { it.date!! }
            .map { DaySchedule(it.key, it.value.toMutableList()) }.reversed())
    }
}
