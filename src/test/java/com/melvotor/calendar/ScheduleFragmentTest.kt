/*
 * Drives ScheduleFragment inside a bare AppCompatActivity under Robolectric, with its rows stored
 * through AppDatabase's ScheduleDao before launch. Each test then acts on the fragment with
 * synthetic touches, clicks and date-picker wheels, and reads back views, adapter data, drawn
 * circles and started intents. Work that finishes asynchronously is waited on by idleUntil, which
 * alternates looper idling with short real sleeps until a condition holds. click also moves the
 * looper clock several seconds so that delayed work runs. The view helpers read through the
 * fragment's current view, so they only work after launch.
 */
package com.melvotor.calendar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.briletia.yfukjjfjs.wwuryah.schedule.ScheduleEditDialog
import com.data.db.AppDatabase
import com.data.entity.ScheduleBean
import com.melvotor.calendar.app.event.EventMessage
import com.melvotor.calendar.ui.adapter.ScheduleAdapter
import com.melvotor.calendar.ui.widget.CalendarView
import com.yn.battery.bodyguard.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ScheduleFragmentTest {
    private val dao = AppDatabase.getInstance().ScheduleDao()
    private lateinit var fragment: ScheduleFragment
    private lateinit var activity: AppCompatActivity


    @After
    fun tearDown() {
        // Ends the global Koin context so that the next test's application start can start Koin
        // again.
        stopKoin()
    }

    /**
     * Builds a local-time instant from a 1-based month; clear() zeroes every field first, so
     * at(2030, 5, 10, 23) is 10 May 2030 at 23:00:00.000, with no seconds or milliseconds carried
     * over from now.
     */
    private fun at(y: Int, m: Int, d: Int, h: Int = 0) =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, 0) }.timeInMillis

    /**
     * The bean is inserted after setup runs, so flags set in the lambda, such as isComplate, are
     * stored too; the returned bean is later used for its id.
     */
    private fun store(title: String, start: Long, end: Long, setup: ScheduleBean.() -> Unit = {}) =
        ScheduleBean().apply { scheduleTitle = title; startDayTime = start; endDayTime = end; setup() }
            .also { dao.insertSchedule(it) }

    /**
     * Runs up to 300 rounds, about three seconds of real time plus idling; each round runs the
     * main looper's queue, checks the condition right away, and only then sleeps so that
     * background threads can post their results.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Looks the id up in the fragment's current view; after a detach and attach this is the
     * recreated view, so the tests fetch views again rather than keep them.
     */
    private fun <T : View> v(id: Int): T = fragment.requireView().findViewById(id)

    /**
     * Reads the titles from the ScheduleAdapter's data, so the result reflects what the list
     * holds, not what has been laid out.
     */
    private fun titles(id: Int) = (v<RecyclerView>(id).adapter as ScheduleAdapter).data.map { it.scheduleTitle }

    private fun shown(id: Int) = v<View>(id).visibility == View.VISIBLE

    /**
     * Flattens a view tree depth-first, with each parent before its children; the first test uses
     * it to find the picker's wheels and its confirm text.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /** Taps the calendar's cell of the grid index (0 = the grid's first Sunday). */
    private fun tapDay(index: Int) {
        val cal = v<CalendarView>(R.id.attgriw)
        // The width is split into seven columns and the height into seven bands, the first band
        // lying above the day rows; index 12 is column 5, row 1, so x = width/7 × 5.5 and y =
        // height/7 × 2.5.
        val x = cal.width / 7f * (index % 7 + 0.5f)
        val y = cal.height / 7f * (index / 7 + 1.5f)
        val t = SystemClock.uptimeMillis()
        // A down and an up at the same point, 10 ms apart, so the calendar reads a tap and not a
        // drag.
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Day marks are the small dots the calendar draws under marked days. */
    private fun markCount(): Int {
        val cal = v<CalendarView>(R.id.attgriw)
        val canvas = Canvas(Bitmap.createBitmap(cal.width, cal.height, Bitmap.Config.ARGB_8888))
        cal.draw(canvas)
        val shadow = shadowOf(canvas)
        // Marks are told apart from other circles by radius alone: 2.5 dp converted to pixels with
        // the display density.
        val dot = 2.5f * cal.resources.displayMetrics.density
        return (0 until shadow.circlePaintHistoryCount).count { shadow.getDrawnCircle(it).radius == dot }
    }

    private fun launch() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = ScheduleFragment()
        // commitNow brings the fragment and its view up before returning, so v() works right after
        // launch.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks, then lets the ad layer's stand-in ads load, show and close, and runs what waits on them. */
    private fun click(view: View) {
        view.performClick()
        // Each round gives background threads 10 ms of real time and then moves the looper clock
        // by a second, five seconds in all.
        repeat(5) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
    }

    private fun click(id: Int) = click(v<View>(id))

    @Test
    fun picksDateMarksListsAndTicksSchedules() {
        // May 2030: its grid runs from Sunday 28 April (index 0) to 8 June; 10 May is index 12, 20 May index 22.
        val todo = store("待办A", at(2030, 4, 20), at(2030, 5, 10, 23)) { isWaitTransact = true }
        // All three rows touch 10 May: A is a to-do reaching back to 20 April, B is done with
        // priority 3, and C is open.
        store("完成B", at(2030, 5, 10, 9), at(2030, 5, 10, 10)) { isComplate = true; priorityleve = 3 }
        val open = store("日程C", at(2030, 5, 10), at(2030, 5, 10, 23)) { creatTime = 5 }
        launch()

        // The date picker moves the calendar to the picked day, whose month is then queried.
        click(R.id.ewbqab_imyzj)
        // Collects every view of every dialog shown so far; the date picker is expected among
        // them.
        val picker = ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }
        // The wheels are taken in layout order as year, month and day; the month wheel is 1-based,
        // since 5 leads to the selected date 20300510.
        val wheels = picker.filterIsInstance<NumberPicker>()
        wheels[0].value = 2030
        wheels[1].value = 5
        wheels[2].value = 10
        // The confirm button is found by its text 确定 rather than by an id.
        picker.filterIsInstance<TextView>().first { it.text == "确定" }.performClick()
        // The day's rows arrive asynchronously, so the asserts wait until the first list has rows.
        idleUntil { titles(R.id.qmffzit).isNotEmpty() }
        assertEquals("20300510", v<CalendarView>(R.id.attgriw).selectedCalendar.toString())
        assertEquals("2030.5", v<TextView>(R.id.elsgnz_xabnxvu).text.toString())
        assertEquals("5-10", v<TextView>(R.id.pqpddk_xooa).text.toString())
        // Unfinished first, whatever the priority; to-dos in their own section.
        assertEquals(listOf("日程C", "完成B"), titles(R.id.qmffzit))
        assertEquals(listOf("待办A"), titles(R.id.ooqo_gkkid))
        // nykof, which the later tap shows on a day with nothing, stays hidden; eiomlg_rarf, which
        // the second test clicks to go back to today, is shown because 10 May 2030 is not today.
        assertTrue(shown(R.id.qmffzit) && shown(R.id.ooqo_gkkid) && !shown(R.id.nykof) && shown(R.id.eiomlg_rarf))
        // 28 April to 10 May hold schedules: the to-do began before the grid.
        assertEquals(13, markCount())

        // Index 22 is row 3, column 1: Monday 20 May, a day with no schedules.
        tapDay(22)
        assertEquals("5-20", v<TextView>(R.id.pqpddk_xooa).text.toString())
        // With nothing to list, the day label is hidden along with both lists, though its text was
        // still set.
        assertTrue(shown(R.id.nykof) && !shown(R.id.qmffzit) && !shown(R.id.ooqo_gkkid) && !shown(R.id.pqpddk_xooa))

        // Ticking a row stores it done, and the reloaded list sorts it among the done ones.
        tapDay(12)
        // Back on 10 May, the first row of the first list is C, and its delete view ticks it done.
        click(v<RecyclerView>(R.id.qmffzit).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete))
        // Both rows are now done, and the test expects B before C among them.
        idleUntil { titles(R.id.qmffzit) == listOf("完成B", "日程C") }
        assertTrue(dao.querySchedule(open.id)!!.isComplate)
        // The to-do on the same day stays open, so only the ticked row changed.
        assertEquals(false, dao.querySchedule(todo.id)!!.isComplate)

        // A row opens the editor on its schedule.
        click(v<RecyclerView>(R.id.ooqo_gkkid).findViewHolderForAdapterPosition(0)!!.itemView)
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(ScheduleEditActivity::class.java.name, editor.component!!.className)
        // The default of -1 makes a missing noteId extra fail the check.
        assertEquals(todo.id, editor.getIntExtra("noteId", -1))
    }

    @Test
    fun collapsesToAWeekPagesMonthsAndReturnsToToday() {
        launch()
        val cal = v<CalendarView>(R.id.attgriw)
        val monthHeight = cal.height
        click(R.id.eggtwf_dztl)
        // The toggle's icon is checked through the resource id its drawable was created from.
        assertEquals(R.mipmap.juul_wsyyt_gvazlr, shadowOf(v<ImageView>(R.id.eggtwf_dztl).drawable).createdFromResId)
        assertTrue(cal.height < monthHeight)
        click(R.id.eggtwf_dztl)
        assertEquals(monthHeight, cal.height)

        // A swipe to the left shows the next month, selects its first day and queries it.
        val t = SystemClock.uptimeMillis()
        val y = cal.height / 2f
        // A down at 90% of the width, a move through the middle and an up at 10%, 20 ms apart,
        // make a fast leftward drag across 80% of the width.
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cal.width * 0.9f, y, 0))
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, cal.width * 0.5f, y, 0))
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, cal.width * 0.1f, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Day 1 is set before adding a month, and Calendar carries the year over: in December 2030
        // the expected header is 2031.1.
        val next = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        assertEquals("${next[Calendar.YEAR]}.${next[Calendar.MONTH] + 1}", v<TextView>(R.id.elsgnz_xabnxvu).text.toString())
        // The return button shows because the newly selected first day of next month is not today.
        assertTrue(shown(R.id.eiomlg_rarf))

        click(R.id.eiomlg_rarf)
        assertEquals(SimpleDateFormat("yyyy.MM").format(Date()), v<TextView>(R.id.elsgnz_xabnxvu).text.toString())
        assertTrue(cal.selectedCalendar.isCurrentDay && !shown(R.id.eiomlg_rarf))
    }

    @Test
    fun aRecreatedViewHearsUpdatesAndDoesNotRepeatTheLastCreate() {
        launch()
        click(R.id.cmcfp_cslhz)
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<ScheduleEditDialog>().last()
        editor.requireView().findViewById<EditText>(R.id.laaq_lblozny).setText("周会")
        click(editor.requireView().findViewById<View>(R.id.kmwpdj_fkvn))
        // Saving completes asynchronously, so the test waits for the toast before checking its
        // text.
        idleUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast())

        // The view goes, as on the back stack, and comes back while the fragment lives on.
        val fm = activity.supportFragmentManager
        fm.beginTransaction().detach(fragment).commitNow()
        fm.beginTransaction().attach(fragment).commitNow()
        // The recreated view must list the saved row again, while the toast count staying at 1
        // shows that it did not replay the earlier creation.
        idleUntil { titles(R.id.qmffzit) == listOf("周会") }
        assertEquals(1, ShadowToast.shownToastCount())
        // Start and end are now, so the row falls on the day the fragment shows.
        store("日程D", System.currentTimeMillis(), System.currentTimeMillis())
        // D went in through the DAO directly, so the recreated view must react to this message by
        // reloading.
        EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))
        idleUntil { titles(R.id.qmffzit).contains("日程D") }
    }
}
