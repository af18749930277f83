/*
 * Reveals the image list in the edit dialog. It restores the view, calls showSoft(0) and makes the
 * tzfp RecyclerView visible. On first use it attaches an ImageUploadAdapter backed by
 * dialog.images, with ImageChildClickListener for taps.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvotor.calendar.app.adapter.ImageUploadAdapter
import com.yn.battery.bodyguard.R

/**
 * 图片列表设置操作
 */
class ImageListSetupAction(private val dialog: ScheduleEditDialog) : () -> Unit {

    override fun invoke() {
        dialog.retoreView()
        dialog.showSoft(0)
        if (dialog.view!!.findViewById<RecyclerView>(R.id.tzfp).visibility == View.GONE) {
            dialog.view!!.findViewById<RecyclerView>(R.id.tzfp).visibility = View.VISIBLE
        }
        // The adapter is built only once, so later calls just re-show the list and do not reload
        // dialog.images into it.
        if (dialog.uploadaImageAdapter == null) {
            dialog.uploadaImageAdapter = ImageUploadAdapter(dialog.mContext)
            dialog.view!!.findViewById<RecyclerView>(R.id.tzfp).adapter = dialog.uploadaImageAdapter
            dialog.uploadaImageAdapter!!.setNewInstance(dialog.images)
            dialog.uploadaImageAdapter!!.setOnItemChildClickListener(ImageChildClickListener(dialog))
        }
    }
}
