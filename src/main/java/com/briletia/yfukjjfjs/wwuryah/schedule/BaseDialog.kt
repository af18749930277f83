/*
 * Base for the schedule dialogs, built on DialogFragment. Subclasses give a layout id and set up
 * the inflated view in viewCreated, which runs from onViewCreated. onStart then sizes the window.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The schedule dialogs: a DialogFragment showing getLayoutId(), set up in viewCreated, as wide as the screen
 * times setWidthScale().
 */
abstract class BaseDialog : DialogFragment() {
    abstract fun getLayoutId(): Int
    abstract fun viewCreated(view: View?, savedInstanceState: Bundle?)

    open fun setWidthScale(): Float = 1f

    /** Shows the dialog unless it is already added. */
    fun showDialog(fm: FragmentManager) {
        // The tag is the subclass's simple name. The isAdded check skips an instance already
        // attached to a manager.
        if (!isAdded) show(fm, javaClass.simpleName)
    }

    /**
     * The no-title feature has to be requested before the dialog's content is set, and this hook
     * runs before that.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    /**
     * attachToRoot is false because the fragment attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists. Width is the screen width times the
        // scale, e.g. 1080 px × 0.8 = 864 px, and height wraps the content. The default scale of 1
        // gives full width.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
