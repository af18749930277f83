/*
 * Shows a delete confirmation naming the entry and calls the listener's sure before closing on
 * confirm; cancel only closes.
 */
package com.widget.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.welvolia.dialog.BaseDialog
import com.yn.battery.bodyguard.R

/** Asks before the entry called name is deleted; sure() runs on confirm. */
class ConfirmDialog(context: Context, var name: String) : BaseDialog(context) {
    /**
     * Optional; without one, confirm just closes.
     */
    private var listener: OnSelectButtonListener? = null

    override fun getContentViewId(): Int = R.layout.dialog_confirm

    override fun init() {
        // init runs once, in onCreate, so changing name after the first show does not update the
        // text.
        findViewById<TextView>(R.id.tv_confirm_content).text = "确定删除【$name】吗？"
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // sure runs before dismiss, while the dialog is still showing.
            listener?.sure()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale(): Float = 0.8f

    interface OnSelectButtonListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }
}
