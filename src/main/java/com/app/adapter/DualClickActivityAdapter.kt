/*
 * Shows each SunnyActivitiesDetails as a card with image, title, content text and a collect icon
 * whose selected state mirrors isCollect. A tap on the icon goes to then1, and a tap on the rest
 * of the row goes to then2.
 */
package com.app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.app.core.decision.model.SunnyActivitiesDetails
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class DualClickActivityAdapter :
    BaseQuickAdapter<SunnyActivitiesDetails, BaseViewHolder>(R.layout.qiem_ahufrcr_krtdpy) {

    var then1: ((position: Int, item: SunnyActivitiesDetails) -> Unit)? = null
    var then2: ((position: Int, item: SunnyActivitiesDetails) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: SunnyActivitiesDetails) {
        val ivAnim = holder.getView<ImageView>(R.id.fcdovut)
        val ivCollect = holder.getView<ImageView>(R.id.ldflr_ydqwiv)
        Glide.with(context)
            .load(item.imageString)
            .placeholder(R.mipmap.icon_logo)
            .error(R.mipmap.icon_logo)
            .centerCrop()
            .into(ivAnim)
        holder.setText(R.id.ctbuh_ylshr, item.title)
        holder.setText(R.id.hcwtc_lzdilg, item.content)

        // Tapping the icon does not toggle this state. It changes only when the row is bound again
        // from item.isCollect.
        ivCollect.isSelected = item.isCollect
        ivCollect.onClick {
            then1?.invoke(holder.bindingAdapterPosition, getItem(holder.bindingAdapterPosition))
        }

        // Both handlers read the position at tap time, so they pass the row's current position and
        // item.
        holder.itemView.onClick {
            then2?.invoke(holder.bindingAdapterPosition, getItem(holder.bindingAdapterPosition))
        }
    }
}
