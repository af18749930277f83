/*
 * Binds each SunnyActivitiesDetails to a card with its image, loaded by Glide with the logo as
 * both placeholder and error image, and its title. A tap on the row is reported through the then
 * callback with the row's position and item.
 */
package com.app.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.app.core.decision.model.SunnyActivitiesDetails
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActivityCardAdapter :
    BaseQuickAdapter<SunnyActivitiesDetails, BaseViewHolder>(R.layout.jzlbqyz_rcwmspi) {

    /**
     * When left null, taps on a row do nothing.
     */
    var then: ((position: Int, item: SunnyActivitiesDetails) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: SunnyActivitiesDetails) {
        val ivAnim = holder.getView<ImageView>(R.id.dmsp)
        Glide.with(context)
            .load(item.imageString)
            .placeholder(R.mipmap.icon_logo)
            .error(R.mipmap.icon_logo)
            .centerCrop()
            .into(ivAnim)
        holder.setText(R.id.yczlik_dkbqun, item.title)
        // The position is read when the tap happens rather than at bind time, so it follows the
        // row after inserts or removals.
        holder.itemView.onClick {
            then?.invoke(holder.bindingAdapterPosition, getItem(holder.bindingAdapterPosition))
        }
    }
}
