/*
 * Holds a date with a 1-based month, and does day arithmetic and conversion through
 * java.util.Calendar; the yyyyMMdd string is what CalendarView matches scheme dots against.
 */
package com.melvotor.calendar.ui.widget

import java.util.Calendar

/** One day of [CalendarView]; [month] is 1-based. [toString] gives the day's key, yyyyMMdd. */
data class CalendarDay(var year: Int = 0, var month: Int = 0, var day: Int = 0) {
    /** 00:00 of the day. */
    val timeInMillis: Long get() = toCalendar().timeInMillis

    val isCurrentDay: Boolean get() = this == today()

    /**
     * Compares in the same order as the dates: month 3, day 7 adds 307 to year times 10000.
     */
    internal val key: Int get() = year * 10000 + month * 100 + day

    /**
     * clear() zeroes the time fields, and Calendar months are 0-based, hence the minus one.
     */
    internal fun toCalendar(): Calendar = Calendar.getInstance().apply { clear(); set(year, month - 1, day) }

    /** The day [days] days later (earlier when negative). */
    internal fun plusDays(days: Int) = of(toCalendar().apply { add(Calendar.DAY_OF_MONTH, days) })

    override fun toString() = String.format("%04d%02d%02d", year, month, day)

    companion object {
        internal fun of(c: Calendar) = CalendarDay(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH])
        internal fun today() = of(Calendar.getInstance())
    }
}
