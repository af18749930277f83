// Stands in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served):
// a dialog with a cancel/confirm bar over year, month and day wheels (platform NumberPickers).
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.Date

class TimePickerView(
    context: Context,
    private val listener: OnTimeSelectListener,
    private val changeListener: OnTimeSelectChangeListener?,
    private val cancelListener: View.OnClickListener?,
    textColorCenter: Int?,
    submitColor: Int?
) {
    private val year = wheel(context, 1900, 2100)
    private val month = wheel(context, 1, 12)
    private val day = wheel(context, 1, 31)
    private val container = LinearLayout(context)
    private val dialog = Dialog(context)

    init {
        val cancel = button(context, "取消") { cancelListener?.onClick(it); dialog.dismiss() }
        val confirm = button(context, "确定") { listener.onTimeSelect(date(), it); dialog.dismiss() }
        submitColor?.let { confirm.setTextColor(it) }
        // The center text color is applied only on API 29 and up, where NumberPicker can set it;
        // below that it is dropped, unlike the library's wheels.
        if (textColorCenter != null && Build.VERSION.SDK_INT >= 29) listOf(year, month, day).forEach { it.textColor = textColorCenter }
        val bar = LinearLayout(context).apply {
            addView(cancel)
            addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
            addView(confirm)
        }
        val wheels = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            listOf(year, month, day).forEach { addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        }
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundColor(Color.WHITE)
        container.addView(bar)
        container.addView(wheels)
        dialog.setContentView(FrameLayout(context).apply { addView(container) })
        listOf(year, month, day).forEach { picker ->
            picker.setOnValueChangedListener { _, _, _ ->
                fitDays()
                changeListener?.onTimeSelectChanged(date())
            }
        }
        setDate(Calendar.getInstance())
    }

    fun setDate(date: Calendar) {
        year.value = date[Calendar.YEAR]
        month.value = date[Calendar.MONTH] + 1
        fitDays()
        day.value = date[Calendar.DAY_OF_MONTH]
    }

    fun show() = dialog.show()

    /**
     * Always returns the dialog here, while the library returns null unless the picker was built
     * with isDialog(true).
     */
    fun getDialog(): Dialog = dialog

    fun getDialogContainerLayout(): ViewGroup = container

    private fun fitDays() {
        day.maxValue = Calendar.getInstance().apply { clear(); set(year.value, month.value - 1, 1) }
            .getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun date(): Date = Calendar.getInstance().apply { clear(); set(year.value, month.value - 1, day.value) }.time

    private fun wheel(context: Context, min: Int, max: Int) = NumberPicker(context).apply {
        minValue = min
        maxValue = max
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
    }

    private fun button(context: Context, text: String, onClick: (View) -> Unit) = TextView(context).apply {
        this.text = text
        textSize = 16f
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        setOnClickListener(onClick)
    }
}
