// Stands in for Android-PickerView's listener (com.contrarywind:Android-PickerView, not served).
package com.bigkoo.pickerview.listener

import android.view.View
import java.util.Date

/** Called with the picked date when the picker's confirm button is tapped. */
fun interface OnTimeSelectListener {
    fun onTimeSelect(date: Date, v: View?)
}

/** Called with the date on the wheels each time a wheel turns. */
fun interface OnTimeSelectChangeListener {
    fun onTimeSelectChanged(date: Date)
}
