/*
 * Checks ScheduleDao's time-range query, its delete and its id assignment against
 * AppDatabase.getInstance(). at() builds timestamps from a 1-based month, with minutes at zero,
 * and bean() makes a minimal ScheduleBean holding only a title and a start and end.
 */
package com.data.db

import com.data.entity.ScheduleBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ScheduleDaoTest {
    private val dao = AppDatabase.getInstance().ScheduleDao()

    private fun at(y: Int, m: Int, d: Int, h: Int = 0) =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, 0) }.timeInMillis

    private fun bean(title: String, start: Long, end: Long) =
        ScheduleBean().apply { scheduleTitle = title; startDayTime = start; endDayTime = end }

    /** The range is widened to whole days and takes every schedule overlapping it; ids are new and kept. */
    @Test
    fun queryByTimeTakesOverlapsOfWholeDays() {
        val before = bean("before", at(2030, 4, 1), at(2030, 4, 27, 23))
        val across = bean("across", at(2030, 4, 20), at(2030, 5, 2))
        val lastEvening = bean("lastEvening", at(2030, 6, 8, 20), at(2030, 6, 8, 21))
        val after = bean("after", at(2030, 6, 9), at(2030, 6, 9, 1))
        listOf(before, across, lastEvening, after).forEach { dao.insertSchedule(it) }
        // insertSchedule writes the new id back onto each bean, 1 to 4 in insertion order.
        assertEquals(listOf(1, 2, 3, 4), listOf(before, across, lastEvening, after).map { it.id })

        // Querying 28 April 15:00 to 8 June 15:00 is widened to 28 April 00:00 through the end of
        // 8 June. "before" ends 27 April 23:00 and "after" starts 9 June, so only "across" and
        // "lastEvening" (8 June 20:00) overlap.
        val found = dao.queryScheduleByTime(at(2030, 4, 28, 15), at(2030, 6, 8, 15))
        assertEquals(listOf("across", "lastEvening"), found.map { it.scheduleTitle })

        dao.deleteSchedule(across)
        assertNull(dao.querySchedule(across.id))
        // After id 2 is deleted, the next insert still returns 5, so a deleted id is not handed
        // out again.
        assertEquals(5L, dao.insertSchedule(bean("new", 0, 0)))
    }
}
