/*
 * Puts each Drawable straight into its cell's image view; the caller supplies the drawables
 * already loaded, in display order.
 */
package com.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R

/** The icons of installed apps, in a grid (BatteryScanActivity, CoolingScanActivity). */
class AppIconAdapter(context: Context) :
    BaseQuickAdapter<Drawable, BaseViewHolder>(R.layout.item_app_icon) {
    override fun convert(holder: BaseViewHolder, item: Drawable) {
        holder.setImageDrawable(R.id.iv_app_icon, item)
    }
}
