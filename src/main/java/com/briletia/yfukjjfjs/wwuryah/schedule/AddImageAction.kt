/*
 * Starts ImageSelectActivity from the edit dialog with request code 100, passing how many entries
 * dialog.images holds, or 0 when it is null or empty.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Intent
import com.melvotor.calendar.ImageSelectActivity

/**
 * 添加图片操作
 */
class AddImageAction(private val dialog: ScheduleEditDialog) : () -> Unit {

    override fun invoke() {
        // The count is the whole list size, so an "add" placeholder entry is counted too.
        dialog.startActivityForResult(
            Intent(dialog.mContext, ImageSelectActivity::class.java).putExtra(
                "isSelectorqNumber",
                if (dialog.images != null && dialog.images!!.size > 0) dialog.images!!.size else 0,
            ), 100
        )
    }
}
