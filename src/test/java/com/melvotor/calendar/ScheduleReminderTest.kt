/*
 * Arms reminders with ScheduleHelper.scheduleNextSchedule and reads them back from Robolectric's
 * shadow AlarmManager, checking trigger times for timed, all-day and repeating schedules. The last
 * test fires an alarm and then drives the reminder and snooze dialogs. Each test instance
 * registers with the default EventBus before its test and unregisters after, collecting every
 * message posted in between. Schedules are inserted through the DAO wherever the code under test
 * reads them back by id.
 */
package com.melvotor.calendar

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.briletia.yfukjjfjs.wwuryah.schedule.DelayPickerDialog
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleRemindDialog
import com.common.utils.ActivityStackManager
import com.data.db.AppDatabase
import com.data.entity.ScheduleBean
import com.melvotor.calendar.app.event.EventMessage
import com.yn.battery.bodyguard.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/** Reminders: ScheduleHelper arms them, the alarm shows ScheduleRemindDialog, which snoozes or marks done. */
@RunWith(RobolectricTestRunner::class)
class ScheduleReminderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the current application's AlarmManager and sees its alarms as
     * they stand at that moment.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val dao get() = AppDatabase.getInstance().ScheduleDao()
    private val messages = mutableListOf<String>()
    private val minute = 60_000L

    @Subscribe
    fun onEvent(message: EventMessage) {
        messages += message.message
    }

    @Before
    fun setUp() = EventBus.getDefault().register(this)

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun click(v: View) {
        // performClick returns true only when a click listener ran, so clicking a view without one
        // fails the test here.
        assertTrue(v.performClick())
        idle()
    }

    /**
     * A one-hour timed schedule; the type decides how long before the start the reminder fires.
     */
    private fun timed(start: Long, type: Int) = ScheduleBean().apply {
        scheduleTitle = "复诊"
        isAllDay = false
        startDayTime = start
        endDayTime = start + 60 * minute
        remindType = type
    }

    @Test
    fun armsOneAlarmAtTheRemindTime() {
        val start = System.currentTimeMillis() + 24 * 60 * minute
        val bean = timed(start, 9).also { dao.insertSchedule(it) }
        // The bean is armed twice, yet one alarm remains, so re-arming replaces the alarm rather
        // than adding one.
        ScheduleHelper.scheduleNextSchedule(bean)
        ScheduleHelper.scheduleNextSchedule(bean)
        // Type 9 is expected to fire five minutes early: the start is now + 1440 min, so the alarm
        // is at now + 1435 min.
        assertEquals(listOf(start - 5 * minute), alarms.scheduledAlarms.map { it.triggerAtMs })
        bean.isComplate = true
        ScheduleHelper.scheduleNextSchedule(bean)
        // Once the bean is completed, arming again removes its alarm instead of setting one.
        assertEquals(0, alarms.scheduledAlarms.size)
    }

    /** All-day types count days back from the start day at the stored time; a past daily (weekly) one rolls a day (week) on. */
    @Test
    fun allDayOffsetsAndRepeatRolls() {
        // Ten days ahead at 00:00, with seconds and milliseconds left as they are; the expected
        // remind time has them zeroed.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }
        ScheduleHelper.scheduleNextSchedule(ScheduleBean().apply { id = 1; startDayTime = day.timeInMillis; remindType = 5; remindHourTime = "08"; remindMineTime = "30" })
        // Mutates day after its millis went into the bean: five days back at 08:30:00.000, the
        // hour and minute coming from remindHourTime and remindMineTime.
        val fiveDaysBefore = day.apply { add(Calendar.DAY_OF_MONTH, -5); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // started two days ago and reminded on time, repeated daily: next at that clock time after now
        val past = System.currentTimeMillis() - 2 * 24 * 60 * minute - 10 * minute
        // past + 2 days is ten minutes ago, so the first daily reminder after now is at past + 3
        // days.
        ScheduleHelper.scheduleNextSchedule(timed(past, 8).apply { id = 2; repeatType = 1 })
        // For the weekly repeat, the first reminder after now is past + 7 days, five days less ten
        // minutes from now.
        ScheduleHelper.scheduleNextSchedule(timed(past, 8).apply { id = 3; repeatType = 2; repeatContent = "每周" })
        // Compared as a set, so the order of the alarms does not matter; ids 1 to 3 are expected
        // to give three separate alarms.
        assertEquals(setOf(fiveDaysBefore.timeInMillis, past + 3 * 24 * 60 * minute, past + 7 * 24 * 60 * minute),
            alarms.scheduledAlarms.map { it.triggerAtMs }.toSet())
    }

    @Test
    fun alarmShowsTheReminderWhichSnoozesAndMarksDone() {
        // Registered before the activity is built, so these callbacks see that activity's
        // creation.
        app.registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val start = System.currentTimeMillis() + 10 * minute
        val bean = timed(start, 8).also { dao.insertSchedule(it) }
        ScheduleHelper.scheduleNextSchedule(bean)
        // Firing the only alarm delivers its PendingIntent, which is expected to show
        // ScheduleRemindDialog in this activity.
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        idle()

        val reminder = activity.supportFragmentManager.fragments.filterIsInstance<ScheduleRemindDialog>().single()
        reminder.requireView().run {
            assertEquals("复诊", findViewById<TextView>(R.id.iiju_anyx).text.toString())
            // The date shown is the start's day in yyyy年MM月dd日 form.
            assertEquals(SimpleDateFormat("yyyy年MM月dd日").format(start), findViewById<TextView>(R.id.cyiozv_ylcsudg).text.toString())
            click(findViewById(R.id.prui))
        }
        activity.supportFragmentManager.fragments.filterIsInstance<DelayPickerDialog>().single().requireView().run {
            click(findViewById(R.id.fgkaq_wolf))
            // The snooze time is counted from the clock at confirm, so the bounds are read on both
            // sides of the click.
            val before = System.currentTimeMillis()
            click(findViewById(R.id.aifruss_ppelhm))
            val at = alarms.scheduledAlarms.single().triggerAtMs
            // 900,000 ms is 15 minutes after the confirm.
            assertTrue(at in before + 900_000..System.currentTimeMillis() + 900_000)
        }

        // Opens a fresh dialog on the stored row to reach its mark-done button.
        ScheduleRemindDialog(activity, dao.querySchedule(bean.id)!!).showDialog(activity.supportFragmentManager)
        idle()
        click(activity.supportFragmentManager.fragments.filterIsInstance<ScheduleRemindDialog>().single().requireView().findViewById(R.id.yeqvawq))
        assertTrue(dao.querySchedule(bean.id)!!.isComplate)
        // Exactly one update_schedule: marking done posts it, and neither the alarm nor the snooze
        // posted any message.
        assertEquals(listOf("update_schedule"), messages)
    }
}
