/*
 * Shared pieces of the selector dialogs. OptionsDialog wires the title and both buttons in
 * viewCreated and leaves subclasses two hooks: confirm reports a choice and bind draws the current
 * state. The extension functions build radio groups at run time, read back the checked index and
 * set up two-digit hour and minute pickers.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.yn.battery.bodyguard.R

/**
 * A selector dialog (layout sched_dialog_options) titled [title]: cancel dismisses, confirm hands the checked
 * index of sched_options to confirm() and dismisses; bind() shows the dialog's state on its view, if any.
 */
abstract class OptionsDialog(private val title: String) : BaseDialog() {
    /**
     * Runs before dismiss, while the view is still attached, so subclasses can read other widgets
     * from it.
     */
    protected abstract fun confirm(view: View, index: Int)
    /**
     * Subclasses also call this from their update methods, so it must do nothing while view is
     * null.
     */
    protected abstract fun bind()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.emimslz)
    }

    override fun getLayoutId(): Int = R.layout.sched_dialog_options

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        val v = view ?: return
        v.findViewById<TextView>(R.id.sched_title).text = title
        v.findViewById<View>(R.id.sched_cancel).setOnClickListener { dismiss() }
        v.findViewById<View>(R.id.sched_confirm).setOnClickListener {
            confirm(v, v.findViewById<RadioGroup>(R.id.sched_options).checkedIndex)
            dismiss()
        }
        // Called last, after the listeners are set, so state stored before the view existed
        // appears once it does.
        bind()
    }
}

/** The choices of the selector dialogs (layout sched_dialog_options): one radio button per label. */
internal fun RadioGroup.fill(labels: List<String>, checked: Int) {
    // Old buttons are removed first, so calling fill again rebuilds the group instead of appending
    // to it.
    removeAllViews()
    // Generated ids are needed because RadioGroup.check and checkedRadioButtonId work by id.
    labels.forEach { addView(RadioButton(context).apply { id = View.generateViewId(); text = it }) }
    // The index is clamped: 7 with five labels checks the last button and -1 checks the first.
    // labels must not be empty, because coerceIn throws on an empty range.
    check(getChildAt(checked.coerceIn(0, labels.size - 1)).id)
}

/**
 * -1 when no button is checked, since findViewById gives null for the no-id value and
 * indexOfChild(null) is -1.
 */
internal val RadioGroup.checkedIndex: Int get() = indexOfChild(findViewById(checkedRadioButtonId))

/** An hour (max 23) or minute (max 59) wheel showing and giving two digits. */
internal fun NumberPicker.setup(max: Int, value: String?) {
    minValue = 0
    maxValue = max
    setFormatter { "%02d".format(it) }
    // A null or non-numeric value starts at 0; a value of "7" is shown as "07".
    this.value = value?.toIntOrNull() ?: 0
}

/**
 * A value of 5 gives "05".
 */
internal val NumberPicker.twoDigits: String get() = "%02d".format(value)
