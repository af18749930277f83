/*
 * Opens a fresh ScheduleTimeDialog from the edit dialog, wiring ShowDateDismissListener and
 * DateSelectedListener before showing it in the child fragment manager.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

/**
 * 显示日期选择器操作
 */
class ShowDatePickerAction(private val dialog: ScheduleEditDialog) : () -> Unit {

    override fun invoke() {
        dialog.retoreView()
        dialog.showSoft(0)
        // Each call replaces any earlier picker; it receives dialog.calendar's time in millis, or
        // 0L when calendar is null.
        dialog.selectorDateDialog = ScheduleTimeDialog(
            dialog.mContext,
            0,
            true,
            if (dialog.calendar != null) dialog.calendar!!.timeInMillis else 0L,
        )
        dialog.selectorDateDialog!!.setDismissListener(ShowDateDismissListener(dialog))
        dialog.selectorDateDialog!!.setSelectorTimeListener(DateSelectedListener(dialog))
        dialog.selectorDateDialog!!.showDialog(dialog.childFragmentManager)
    }
}
