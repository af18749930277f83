/*
 * Moves both times to local midnight, divides the gap by a day's millis and rounds, so a 23- or
 * 25-hour day still counts as one.
 */
package com.melvotor.calendar

import java.util.Calendar

object DateUtils {
    /** Whole days from today to the day of [time]: 0 today, 1 tomorrow, -1 yesterday. */
    fun getOverDate(time: Long): Int = Math.round((dayStart(time) - dayStart(System.currentTimeMillis())) / 86_400_000.0).toInt()

    private fun dayStart(time: Long) = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
