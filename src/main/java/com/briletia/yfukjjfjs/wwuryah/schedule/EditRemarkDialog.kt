/*
 * A remark input dialog. Confirm trims the text, stores it in remark, calls the listener and then
 * dismisses.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.yn.battery.bodyguard.R

/**
 * 备注输入
 */
class EditRemarkDialog(var mcontext: Context) : BaseDialog() {
    /**
     * Lives as long as the fragment instance, so showing the same instance again prefills the last
     * confirmed remark.
     */
    private var remark = ""
    private var mListener: RemarkListener? = null

    interface RemarkListener {
        fun getRemark(remark: String)
    }

    fun setRemarkListener(listener: RemarkListener) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and onCreate comes before that.
        setStyle(STYLE_NO_TITLE, R.style.emimslz)
    }

    override fun getLayoutId(): Int = R.layout.sched_dialog_remark

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        val v = view ?: return
        val input = v.findViewById<EditText>(R.id.sched_remark)
        input.setText(remark)
        v.findViewById<View>(R.id.sched_cancel).setOnClickListener { dismiss() }
        v.findViewById<View>(R.id.sched_confirm).setOnClickListener {
            remark = input.text.toString().trim()
            // Called before dismiss; an empty remark is passed on too.
            mListener?.getRemark(remark)
            dismiss()
        }
    }
}
