package com.app.core.decision.model

/** The spin results of one day ("Y-M-D"). */
class DaySchedule(var date: String, var decisions: MutableList<HistoricalDecision>)
