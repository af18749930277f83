/*
 * Binds WishItem rows into item_wish views for a list.
 */
package com.app.feature.wish

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R

/** A row per wish: its text and its tags. */
class WishAdapter(val activity: Activity) : BaseQuickAdapter<WishItem, BaseViewHolder>(R.layout.item_wish) {
    override fun convert(holder: BaseViewHolder, item: WishItem) {
        holder.setText(R.id.tv_wish_content, item.content)
        // Each tag becomes #tag, joined by spaces. Tags [a, b] show as "#a #b", and no tags show
        // an empty line.
        holder.setText(R.id.tv_wish_tags, item.tags.joinToString(" ") { "#$it" })
    }
}
