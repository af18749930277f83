package com.briletia.yfukjjfjs.wwuryah.schedule

import android.view.View
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup

/** The choices of the selector dialogs (layout sched_dialog_options): one radio button per label. */
internal fun RadioGroup.fill(labels: List<String>, checked: Int) {
    removeAllViews()
    labels.forEach { addView(RadioButton(context).apply { id = View.generateViewId(); text = it }) }
    check(getChildAt(checked.coerceIn(0, labels.size - 1)).id)
}

internal val RadioGroup.checkedIndex: Int get() = indexOfChild(findViewById(checkedRadioButtonId))

/** An hour (max 23) or minute (max 59) wheel showing and giving two digits. */
internal fun NumberPicker.setup(max: Int, value: String?) {
    minValue = 0
    maxValue = max
    setFormatter { "%02d".format(it) }
    this.value = value?.toIntOrNull() ?: 0
}

internal val NumberPicker.twoDigits: String get() = "%02d".format(value)
