/*
 * A repeat selector with five rows but only three reported types. The row kept in checked tells
 * the custom rows apart, so weekly, monthly and yearly all report type 2 and differ only in their
 * text.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import com.yn.battery.bodyguard.R

/**
 * 重复选择：0 无，1 每天，2 自定义，其内容即文字 "每周" / "每月" / "每年"（提醒按此文字推算下一次）
 */
class RepeatSelectorDialog(var mcontext: Context) : OptionsDialog("重复") {
    private val labels = listOf("无", "每天", "每周", "每月", "每年")
    /**
     * The selected row, 0 to 4, kept across showings of the same instance.
     */
    private var checked = 0
    private var mListener: SelectorRepeatTimeListener? = null

    interface SelectorRepeatTimeListener {
        fun repeatTime(repeatContent: String, repeatType: Int)
    }

    fun setSelectorRepeatTimeListener(listener: SelectorRepeatTimeListener) {
        mListener = listener
    }

    /** Kept until the view exists when called right after showDialog; type 2 keeps the last custom choice. */
    fun updateRepeat(type: Int) {
        // Type 2 stands for any of rows 2 to 4: a custom row already remembered stays, otherwise
        // row 2 is used. Other types are clamped to 0 to 2.
        if (type != 2 || checked < 2) checked = type.coerceIn(0, 2)
        bind()
    }

    override fun confirm(view: View, index: Int) {
        checked = index
        // Row 3, for example, reports its own label with type 2.
        mListener?.repeatTime(labels[checked], checked.coerceAtMost(2))
    }

    override fun bind() {
        view?.findViewById<RadioGroup>(R.id.sched_options)?.fill(labels, checked)
    }
}
