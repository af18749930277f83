/*
 * Closes the schedule editor once discarding is confirmed, calling showSoft(0) before dismiss as
 * the direct close path does.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

/**
 * 放弃编辑确认弹窗的确认监听器
 */
class DiscardConfirmListener(private val dialog: ScheduleEditDialog) : CommonTipDialog.OnClickListen {

    override fun onClickConfrim() {
        dialog.showSoft(0)
        dialog.dismiss()
    }
}
