/*
 * Calls showSoft(1) on the edit dialog when PrioritySelectorDialog reports dismissal.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

/**
 * 选择器关闭监听器：关闭后显示键盘
 */
class ReminderDismissListener(private val dialog: ScheduleEditDialog) : PrioritySelectorDialog.DismissListener {

    override fun onDismiss() {
        dialog.showSoft(1)
    }
}
