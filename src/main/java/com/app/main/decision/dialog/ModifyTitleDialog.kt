/*
 * Shows one input prefilled with the current title. Confirm passes the trimmed text to the
 * registered listener, which saves it and closes the dialog; cancel only dismisses.
 */
package com.app.main.decision.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.ads.loader.click
import com.app.feature.decision.view.InputField
import com.welvolia.dialog.BaseDialog
import com.yn.battery.bodyguard.R

/** Edits the wheel's title; the caller saves it and dismisses the dialog. */
class ModifyTitleDialog(activity: Activity, private val initial: String) : BaseDialog(activity) {
    private var onClickListener: OnClickListener? = null

    override fun getContentViewId() = R.layout.dialog_modify_title

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale() = 0.8f

    override fun init() {
        val input = findViewById<InputField>(R.id.et_title)
        input.setText(initial)
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            val content = input.text.toString().trim()
            // A blank or all-space entry does nothing: no callback runs and the dialog stays open.
            if (content.isNotEmpty()) onClickListener?.modify(content)
        }
    }

    interface OnClickListener {
        fun modify(content: String)
    }

    /**
     * One listener at a time; with none set, confirm has no effect.
     */
    fun setOnModifyListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
