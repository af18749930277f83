package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import com.yn.battery.bodyguard.R

/**
 * 优先级选择：0-3，越高越靠前
 */
class PrioritySelectorDialog(var mcontext: Context, private var level: Int = 0) : BaseDialog() {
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
        this.level = level
        view?.findViewById<RadioGroup>(R.id.sched_options)?.fill(labels, level)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.emimslz)
    }

    override fun getLayoutId(): Int = R.layout.sched_dialog_options

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        val v = view ?: return
        v.findViewById<TextView>(R.id.sched_title).text = "优先级"
        v.findViewById<RadioGroup>(R.id.sched_options).fill(labels, level)
        v.findViewById<View>(R.id.sched_cancel).setOnClickListener { dismiss() }
        v.findViewById<View>(R.id.sched_confirm).setOnClickListener {
            level = v.findViewById<RadioGroup>(R.id.sched_options).checkedIndex
            mListener?.getPriority(labels[level], level)
            dismiss()
        }
    }

    override fun dismiss() {
        mDismissListener?.onDismiss()
        super.dismiss()
    }
}
