/*
 * A two-button confirm dialog. It sets its layout in onCreate and fills in the title and content
 * given to the constructor. Confirm dismisses and then calls the single registered listener.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.yn.battery.bodyguard.R

/**
 * 通用提示：标题（空则不显示）、内容、取消与确定
 */
class CommonTipDialog(context: Context, private val title: String, private val content: String) :
    AppCompatDialog(context, R.style.emimslz) {
    private var mListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickConfrim()
    }

    fun setConfirmListen(listen: OnClickListen) {
        mListen = listen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sched_dialog_tip)
        // findViewById on a dialog may return null, hence the !!; the layout must contain all four
        // ids.
        findViewById<TextView>(R.id.sched_title)!!.apply {
            text = title
            // An empty title uses GONE, so the view takes no space and the content moves up.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        findViewById<TextView>(R.id.sched_content)!!.text = content
        findViewById<View>(R.id.sched_cancel)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.sched_confirm)!!.setOnClickListener {
            // Dismiss comes first, so the callback runs while the dialog is closing; with no
            // listener, confirm only closes.
            dismiss()
            mListen?.onClickConfrim()
        }
    }
}
