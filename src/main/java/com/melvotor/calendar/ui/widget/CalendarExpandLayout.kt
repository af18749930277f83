/*
 * Stacks its children vertically and forwards collapse and expand requests to the first
 * CalendarView among them.
 */
package com.melvotor.calendar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A vertical layout holding a [CalendarView] and the content below it; collapses the calendar to a week. */
class CalendarExpandLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    /**
     * Searched afresh on each call; with no CalendarView child this is null, and shrink and expand
     * do nothing.
     */
    private val calendarView: CalendarView?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is CalendarView } as CalendarView?

    /** Shows only the selected day's week. */
    fun shrink() {
        calendarView?.setWeekMode(true)
    }

    /** Shows the whole month again. */
    fun expand() {
        calendarView?.setWeekMode(false)
    }
}
