/*
 * Calls showSoft(1) on the edit dialog when the ScheduleTimeDialog date picker reports dismissal.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

/**
 * 日期选择器关闭监听器：关闭后显示键盘
 */
class ShowDateDismissListener(private val dialog: ScheduleEditDialog) : ScheduleTimeDialog.DismissListener {

    override fun onDismiss() {
        dialog.showSoft(1)
    }
}
