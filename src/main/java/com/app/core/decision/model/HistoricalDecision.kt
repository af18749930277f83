/*
 * Mutable holder with no logic. Text fields start null and the time parts start at 0.
 */
package com.app.core.decision.model

/** One spin result: the title shown, the option landed on, and when (month 1-based). */
class HistoricalDecision {
    var title: String? = null
    var content: String? = null
    var date: String? = null
    var beginYear = 0
    var beginMonth = 0
    var beginDay = 0
    var beginHour = 0
    var beginMinute = 0
    var beginSecond = 0
}
