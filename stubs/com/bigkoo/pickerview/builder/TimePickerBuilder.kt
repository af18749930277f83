// Stands in for Android-PickerView's builder (com.contrarywind:Android-PickerView, not served): the
// called setters only. The picker is always a bottom dialog of year/month/day wheels; wheel count,
// spacing, divider and gradient settings are taken and not drawn.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.view.View
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView

class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    private var changeListener: OnTimeSelectChangeListener? = null
    private var cancelListener: View.OnClickListener? = null
    private var textColorCenter: Int? = null
    private var submitColor: Int? = null

    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener) = apply { changeListener = listener }

    fun setType(type: BooleanArray) = this

    fun isDialog(isDialog: Boolean) = this

    fun addOnCancelClickListener(listener: View.OnClickListener) = apply { cancelListener = listener }

    fun setItemVisibleCount(count: Int) = this

    fun setLineSpacingMultiplier(multiplier: Float) = this

    fun setDividerColor(color: Int) = this

    fun setTextColorCenter(color: Int) = apply { textColorCenter = color }

    fun setSubmitColor(color: Int) = apply { submitColor = color }

    fun isAlphaGradient(isAlphaGradient: Boolean) = this

    fun build() = TimePickerView(context, listener, changeListener, cancelListener, textColorCenter, submitColor)
}
