/*
 * Shows six option fields filled from the given array. On confirm it writes their trimmed texts to
 * DecisionStore as the wheel's option list, then tells the caller through OnClickListener.modify.
 * Cancel only dismisses.
 */
package com.app.main.decision.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.TextView
import com.ads.loader.click
import com.app.feature.decision.view.InputField
import com.app.ui.decision.store.DecisionStore
import com.welvolia.dialog.BaseDialog
import com.yn.battery.bodyguard.R

/** Edits the wheel's six options and stores them; the caller reloads the wheel and dismisses the dialog. */
class AddNotebookDialog(activity: Activity, private val options: Array<String>) : BaseDialog(activity) {
    private var onClickListener: OnClickListener? = null
    /**
     * The six fields in order: field i is option i, both when filling and when saving, so options
     * needs at least six entries.
     */
    private val ids = intArrayOf(R.id.et_option1, R.id.et_option2, R.id.et_option3, R.id.et_option4, R.id.et_option5, R.id.et_option6)

    override fun getContentViewId() = R.layout.dialog_add_notebook

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    override fun setWidthScale() = 0.8f

    override fun init() {
        ids.forEachIndexed { i, id -> findViewById<InputField>(id).setText(options[i]) }
        findViewById<TextView>(R.id.tv_cancel).click { dismiss() }
        findViewById<TextView>(R.id.tv_sure).click {
            // All six texts are saved, empty ones included, before the listener runs, so a
            // listener reading DecisionStore sees the new list.
            DecisionStore.saveDecisionList(Array(ids.size) { i -> findViewById<InputField>(ids[i]).text.toString().trim() })
            onClickListener?.modify()
        }
    }

    interface OnClickListener {
        fun modify()
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    fun setOnModifyListener(onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
    }
}
