/*
 * Shows one row per CpuItem: its label, plus cpu_done when complate is true or cpu_pending
 * otherwise, so an item's state shows only through that flag.
 */
package com.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.model.CpuItem
import com.yn.battery.bodyguard.R

class CpuStatusAdapter(context: Context) : BaseQuickAdapter<CpuItem, BaseViewHolder>(R.layout.item_cpu_status) {

    override fun convert(holder: BaseViewHolder, item: CpuItem) {
        holder.setText(R.id.tv_cpu_label, item.label)
        holder.setImageResource(R.id.iv_cpu_state, if (item.complate) R.mipmap.cpu_done else R.mipmap.cpu_pending)
    }
}
