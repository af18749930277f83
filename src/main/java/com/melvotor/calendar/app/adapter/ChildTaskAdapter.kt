/*
 * Lists child tasks as text with a done mark; type decides whether the hvtz view shows.
 */
package com.melvotor.calendar.app.adapter

import android.content.Context
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvotor.calendar.app.bean.ChildTask
import com.yn.battery.bodyguard.R

/**
 * 子任务列表。type 1（编辑页）可勾选完成、可删除；type 0（创建弹窗）只列出
 */
class ChildTaskAdapter(mContext: Context, private val type: Int) :
    BaseQuickAdapter<ChildTask, BaseViewHolder>(R.layout.sched_item_child_task) {

    init {
        // Taps on these views go to the child click listener that the screen sets.
        addChildClickViewIds(R.id.hvtz, R.id.lkevrzq_hliinkq)
    }

    override fun convert(holder: BaseViewHolder, item: ChildTask) {
        holder.setText(R.id.sched_child_text, item.content)
        // The selected state drives the done look.
        holder.getView<View>(R.id.lkevrzq_hliinkq).isSelected = item.isComplate
        // hvtz shows only when type is 1.
        holder.setGone(R.id.hvtz, type != 1)
    }

    fun updpateComplate(position: Int, complate: Boolean) {
        // Changes the item in place; a position outside data throws.
        data[position].isComplate = complate
        notifyItemChanged(position)
    }
}
