/*
 * Works out a schedule's next reminder time from its remind type, start time and repeat settings,
 * and sets an exact wake-up alarm for it. Each schedule id maps to one PendingIntent, with the id
 * as request code. FLAG_UPDATE_CURRENT therefore makes arming again replace the earlier alarm, and
 * cancel reaches it. Times before now are stepped forward only for repeating schedules.
 */
package com.melvotor.calendar

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import com.common.utils.ActivityStackManager
import com.data.entity.ScheduleBean
import java.util.Calendar

/**
 * Arms the reminder alarm of a schedule: one alarm per schedule id, so arming again replaces it.
 * [ScheduleAlarmReceiver] shows the reminder when it goes off.
 */
object ScheduleHelper {
    private const val MINUTE = 60 * 1000L
    private const val DAY = 24 * 60 * MINUTE
    /** Days before the start day of the all-day remind types 1-6 (当天, 1, 2, 3, 5 days, a week). */
    private val allDayOffsets = intArrayOf(0, 1, 2, 3, 5, 7)
    /** Time before the start of the timed remind types 8-13 (准时, 5 min, 30 min, 1 h, 1 day, 2 days). */
    private val timedOffsets = longArrayOf(0, 5 * MINUTE, 30 * MINUTE, 60 * MINUTE, DAY, 2 * DAY)
    /** The Calendar field that each custom repeat steps. */
    private val customSteps = mapOf("每周" to Calendar.WEEK_OF_YEAR, "每月" to Calendar.MONTH, "每年" to Calendar.YEAR)

    /** Arms the schedule's next reminder; none for a done schedule or remind types 0 and 7 ("无"). */
    fun scheduleNextSchedule(bean: ScheduleBean) {
        val type = bean.remindType ?: 0
        // Types outside 1..13, type 7, or a done schedule cancel any pending alarm for the id.
        if (bean.isComplate || type !in 1..13 || type == 7) {
            alarmManager().cancel(alarmIntent(bean.id))
            return
        }
        // A null start counts as epoch 0, which puts the reminder far in the past.
        val start = bean.startDayTime ?: 0L
        // Type 3, a start on the 10th and a 08:30 remind time give 08:30 on the 8th, an offset of
        // 2 days.
        var time = if (type < 7) Calendar.getInstance().run {
            timeInMillis = start
            add(Calendar.DAY_OF_MONTH, -allDayOffsets[type - 1])
            set(Calendar.HOUR_OF_DAY, bean.remindHourTime?.toIntOrNull() ?: 9)
            set(Calendar.MINUTE, bean.remindMineTime?.toIntOrNull() ?: 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        } else start - timedOffsets[type - 8]
        val now = System.currentTimeMillis()
        // A daily repeat reminds again on the next day, a custom one (RepeatSelectorDialog) a week, month or
        // year later by its text; a past reminder of no repeat is left alone.
        if (bean.repeatType == 1) while (time <= now) time += DAY
        // A repeatContent that isn't in customSteps gives null, so no custom stepping happens.
        val step = customSteps[bean.repeatContent]
        if (bean.repeatType == 2 && step != null) time = Calendar.getInstance().run {
            timeInMillis = time
            // Calendar.add clamps the day: a monthly step from Jan 31 lands on the last day of
            // February.
            while (timeInMillis <= now) add(step, 1)
            timeInMillis
        }
        // A time still at or before now arms nothing.
        if (time > now) arm(bean.id, time)
    }

    /** Arms the schedule's reminder again [seconds] from now (snooze). */
    fun setupScheduleClock(bean: ScheduleBean, seconds: Int) = arm(bean.id, System.currentTimeMillis() + seconds * 1000L)

    /**
     * RTC_WAKEUP counts wall-clock time and wakes the device when the alarm fires.
     */
    private fun arm(id: Int, time: Long) =
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager(), AlarmManager.RTC_WAKEUP, time, alarmIntent(id))

    private fun alarmManager() = context().getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * The id is used as both request code and extra, which keeps one alarm per schedule.
     */
    private fun alarmIntent(id: Int): PendingIntent = PendingIntent.getBroadcast(
        context(), id, Intent(context(), ScheduleAlarmReceiver::class.java).putExtra(ScheduleAlarmReceiver.ID, id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * ActivityStackManager.register must have run.
     */
    private fun context(): Context = ActivityStackManager.getApplication()
}
