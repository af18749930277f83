/*
 * Stores the wheel's options and the spin history as JSON prefs. Every read parses the pref anew.
 * Each history insert reads the whole list, appends one entry and writes it back, so entries stay
 * in insertion order, oldest first.
 */
package com.app.ui.decision.store

import com.app.core.decision.model.HistoricalDecision
import com.common.utils.PrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

/** The wheel's options ("decision_list") and the spin history ("historical_decisions"), as JSON prefs. */
object DecisionStore {
    private const val KEY_LIST = "decision_list"
    private const val KEY_HISTORY = "historical_decisions"

    /** The saved options, empty when none were saved. */
    fun getDecisionList(): Array<String> {
        val str = PrefsHelper.getString(KEY_LIST)
        if (str.isNullOrEmpty()) return arrayOf()
        // Parsed as a plain string array, with as many entries as were saved; AddNotebookDialog
        // always saves six.
        return Gson().fromJson(str, Array<String>::class.java)
    }

    /**
     * Replaces the whole stored list.
     */
    fun saveDecisionList(list: Array<String>) {
        PrefsHelper.set(KEY_LIST, Gson().toJson(list))
    }

    /** A new entry stamped with the current time (month 1-based). */
    fun createNewHistoricalDecisions(): HistoricalDecision {
        // Only builds the entry; nothing is stored until insertHistoricalDecisions is called with
        // it.
        val c = Calendar.getInstance()
        return HistoricalDecision().apply {
            beginYear = c.get(Calendar.YEAR)
            beginMonth = c.get(Calendar.MONTH) + 1
            beginDay = c.get(Calendar.DAY_OF_MONTH)
            beginHour = c.get(Calendar.HOUR_OF_DAY)
            beginMinute = c.get(Calendar.MINUTE)
            beginSecond = c.get(Calendar.SECOND)
        }
    }

    fun insertHistoricalDecisions(h: HistoricalDecision) {
        // getHistoricalDecisions() + h builds a new list with h last, which keeps the stored
        // history in insertion order.
        PrefsHelper.set(KEY_HISTORY, Gson().toJson(getHistoricalDecisions() + h))
    }

    /**
     * Empty list when nothing is stored.
     */
    fun getHistoricalDecisions(): MutableList<HistoricalDecision> {
        val str = PrefsHelper.getString(KEY_HISTORY)
        if (str.isNullOrEmpty()) return mutableListOf()
        return Gson().fromJson(str, object : TypeToken<MutableList<HistoricalDecision>>() {}.type)
    }
}
