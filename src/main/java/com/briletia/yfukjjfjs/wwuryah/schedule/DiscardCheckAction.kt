/*
 * Decides what happens when the user leaves the schedule editor. With nothing typed, no child
 * tasks and no real images, it closes at once. Otherwise it shows a confirmation tip, and
 * confirming that tip closes the dialog.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.widget.EditText
import com.yn.battery.bodyguard.R

/**
 * 放弃编辑检查操作
 */
class DiscardCheckAction(private val dialog: ScheduleEditDialog) : () -> Unit {

    override fun invoke() {
        if (dialog.schedule != null) {
            val content = dialog.view!!.findViewById<EditText>(R.id.laaq_lblozny).text.toString().trim()
            val noChildTasks = dialog.childTasks == null || dialog.childTasks!!.size == 0
            // 图片列表只剩“添加”占位项时视为没有图片
            val noImages = dialog.images == null || dialog.images!!.size == 1
            if (content.isEmpty() && noChildTasks && noImages) {
                dialog.showSoft(0)
                dialog.dismiss()
                return
            }
            // The tip dialog is created once and reused, while its confirm listener is set again
            // on each call.
            if (dialog.commonTipDialog == null) {
                dialog.commonTipDialog = CommonTipDialog(
                    dialog.mContext, "", "当前编辑的内容还未保存，退出后将清空内容，是否提出？"
                )
            }
            dialog.commonTipDialog!!.setConfirmListen(DiscardConfirmListener(dialog))
            dialog.commonTipDialog!!.show()
            return
        }

        // With no schedule loaded there is nothing to lose, so it closes without asking.
        dialog.showSoft(0)
        dialog.dismiss()
    }
}
