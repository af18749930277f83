/*
 * A priority selector with four levels, 0 to 3, shown as labels. The level held here decides the
 * checked row and is replaced on confirm.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import com.yn.battery.bodyguard.R

/**
 * 优先级选择：0-3，越高越靠前
 */
class PrioritySelectorDialog(var mcontext: Context, private var level: Int = 0) : OptionsDialog("优先级") {
    private val labels = listOf("无优先级", "低优先级", "中优先级", "高优先级")
    private var mListener: SelectorPriorityListener? = null
    private var mDismissListener: DismissListener? = null

    interface SelectorPriorityListener {
        fun getPriority(priorityContent: String, priorityType: Int)
    }

    interface DismissListener {
        fun onDismiss()
    }

    fun setSelectorPriorityListener(listener: SelectorPriorityListener) {
        mListener = listener
    }

    fun setDismissListener(listener: DismissListener) {
        mDismissListener = listener
    }

    /** Kept until the view exists when called right after showDialog. */
    fun updateLeve(level: Int) {
        // If the view exists, bind rebuilds the group at once; otherwise viewCreated does it when
        // the view is built.
        this.level = level
        bind()
    }

    override fun confirm(view: View, index: Int) {
        level = index
        // Passes the checked label and its index; the index is the level, 0 to 3.
        mListener?.getPriority(labels[level], level)
    }

    override fun bind() {
        view?.findViewById<RadioGroup>(R.id.sched_options)?.fill(labels, level)
    }

    override fun dismiss() {
        // Runs for the cancel and confirm buttons, which both call dismiss(), before the dialog
        // closes.
        mDismissListener?.onDismiss()
        super.dismiss()
    }
}
