/*
 * Reads today's date from a new Calendar on each access and shifts the month so it is 1-based.
 */
package com.app.core.decision.utils

import java.util.Calendar

object DateUtils {
    /** Today as [year, month (1-based), day]. */
    val today: IntArray?
        get() = Calendar.getInstance().let {
            intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
        }
}
