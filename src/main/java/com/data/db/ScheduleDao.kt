/*
 * Each call reads the whole JSON list from PrefsHelper, changes it in memory and writes it back
 * whole. The methods are synchronized on the DAO, so one write can't fall between another's read
 * and save.
 */
package com.data.db

import com.common.utils.PrefsHelper
import com.data.entity.ScheduleBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

/**
 * The schedules, kept as one Gson JSON list in the app's preferences (as "password_list" is).
 * Ids are given as in an auto-generated key: one more than the highest stored id.
 */
class ScheduleDao {
    private val gson = Gson()

    /**
     * A missing key gives an empty list.
     */
    private fun all(): MutableList<ScheduleBean> =
        PrefsHelper.getString(KEY)?.let { gson.fromJson<MutableList<ScheduleBean>>(it, object : TypeToken<MutableList<ScheduleBean>>() {}.type) }
            ?: ArrayList()

    private fun save(list: List<ScheduleBean>) = PrefsHelper.set(KEY, gson.toJson(list))

    /** Stores the schedule under a new id, which is also written into it, and returns that id. */
    @Synchronized
    fun insertSchedule(bean: ScheduleBean): Long {
        val list = all()
        // An empty list gives id 1; with ids 3 and 7 stored, the next id is 8. A deleted highest
        // id is handed out again.
        bean.id = (list.maxOfOrNull { it.id } ?: 0) + 1
        list.add(bean)
        save(list)
        return bean.id.toLong()
    }

    @Synchronized
    fun updateSchedule(bean: ScheduleBean) {
        val list = all()
        val i = list.indexOfFirst { it.id == bean.id }
        // An unknown id is ignored and nothing is written.
        if (i >= 0) {
            list[i] = bean
            save(list)
        }
    }

    @Synchronized
    fun deleteSchedule(bean: ScheduleBean) {
        val list = all()
        // Removes every entry with the id, and writes only when something was removed.
        if (list.removeAll { it.id == bean.id }) save(list)
    }

    @Synchronized
    fun querySchedule(id: Int): ScheduleBean? = all().firstOrNull { it.id == id }

    /** Every schedule that overlaps the whole days from the day of [start] to the day of [end]. */
    @Synchronized
    fun queryScheduleByTime(start: Long, end: Long): List<ScheduleBean> {
        val from = dayStart(start)
        // For a single day, the range runs from 00:00:00.000 to 23:59:59.999 of that day.
        val to = dayStart(end) + DAY - 1
        // A schedule matches if it starts no later than the end of the range and ends no earlier
        // than its start; a null time counts as 0.
        return all().filter { (it.startDayTime ?: 0L) <= to && (it.endDayTime ?: 0L) >= from }
    }

    /**
     * Midnight in the device's default time zone.
     */
    private fun dayStart(time: Long): Long = Calendar.getInstance().run {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    private companion object {
        const val KEY = "schedule_list"
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
