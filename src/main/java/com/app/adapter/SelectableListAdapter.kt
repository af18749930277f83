/*
 * A single-choice list of OptionItem rows, where the row at mSelectPosition is drawn bold with a
 * check mark and a highlight background and the others are drawn plain. setSelected moves the
 * selection, fires the then callback and rebinds every row so that only one row looks selected.
 */
package com.app.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.app.core.decision.model.OptionItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R
import org.jetbrains.anko.setBackgroundColorResource
import org.jetbrains.anko.setTextColorResource

class SelectableListAdapter : BaseQuickAdapter<OptionItem, BaseViewHolder>(
    R.layout.adhub_bkpw_kwdzz
) {

    //单选，当前选中的位置
    private var mSelectPosition = 0

    var then: ((position: Int, item: OptionItem) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: OptionItem) {

        val tvContent = holder.getView<TextView>(R.id.xgirscb_lmjoxez)
        // Both branches set the text, typeface, color, check mark and background, so a recycled
        // view never keeps the other state's styling.
        when (holder.adapterPosition) {
            mSelectPosition -> {

                //单选实现
                tvContent.text = item.title
                tvContent.setTypeface(null, Typeface.BOLD)
                tvContent.setTextColorResource(R.color.cvaab)

                //显示打钩
                holder.setVisible(R.id.mnuex_ezqlz, true)
                holder.itemView.setBackgroundColorResource(R.color.uhtfbf)
            }
            else -> {
                tvContent.text = item.title
                tvContent.setTypeface(null, Typeface.NORMAL)
                tvContent.setTextColorResource(R.color.ncns)

                //隐藏打钩
                holder.setGone(R.id.mnuex_ezqlz, true)
                holder.itemView.setBackgroundColorResource(R.color.pzzz_pkefm)
            }
        }
    }

    fun setSelected(position: Int) {
        // Choosing the current row again returns early, so the callback does not fire a second
        // time for it.
        if (mSelectPosition == position) return
        mSelectPosition = position
        // position must index an existing item, since getItem is called with it.
        then?.invoke(mSelectPosition, getItem(mSelectPosition))
        notifyDataSetChanged()
    }


}
