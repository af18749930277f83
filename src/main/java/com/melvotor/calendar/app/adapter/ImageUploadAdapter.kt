/*
 * Binds image uri strings into a grid, and draws the literal "add" as the add icon.
 */
package com.melvotor.calendar.app.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yn.battery.bodyguard.R

/**
 * 图片列表：图片地址，或末尾的 "add"（添加图片的格子）
 */
class ImageUploadAdapter(private val mContext: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.sched_item_image) {

    init {
        addChildClickViewIds(R.id.xezf_zfmg)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val image = holder.getView<ImageView>(R.id.xezf_zfmg)
        if (item == "add") {
            // Clearing first cancels any pending load on a recycled view, so an old image can't
            // land on the add cell.
            Glide.with(mContext).clear(image)
            image.setImageResource(R.drawable.sched_ic_add)
        } else {
            // Glide loads the uri string in the background and sets it when it is ready.
            Glide.with(mContext).load(item).into(image)
        }
    }
}
