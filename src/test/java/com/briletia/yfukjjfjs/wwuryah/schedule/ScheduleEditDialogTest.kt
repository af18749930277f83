/*
 * Drives the schedule tab's add flow. ScheduleFragment, hosted in a bare AppCompatActivity, opens
 * ScheduleEditDialog, and that dialog opens the time, reminder, priority and project dialogs as
 * child fragments. Every tap goes through click(), which performs it and then alternates short
 * sleeps with 600 ms looper steps. This lets work on other threads and delayed posts finish, and
 * keeps the next tap outside the click guard. Saves reach ScheduleDao only after the click
 * returns, so rows are read once waitFor() sees them. tearDown destroys the activity and stops
 * Koin so each case starts clean.
 */
package com.briletia.yfukjjfjs.wwuryah.schedule

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.data.db.AppDatabase
import com.google.gson.Gson
import com.melvotor.calendar.ScheduleFragment
import com.melvotor.calendar.app.bean.ChildTask
import com.melvotor.calendar.ui.adapter.ScheduleAdapter
import com.yn.battery.bodyguard.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration

/** The "+" of the schedule tab: ScheduleEditDialog and the dialogs it opens, driven through their views. */
@RunWith(RobolectricTestRunner::class)
class ScheduleEditDialogTest {
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var fragment: ScheduleFragment
    /**
     * A getter rather than a stored value, so every read asks AppDatabase.getInstance() again.
     */
    private val dao get() = AppDatabase.getInstance().ScheduleDao()

    @Before
    fun setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        fragment = ScheduleFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
    }

    @After
    fun tearDown() {
        controller.destroy()
        // Stopping Koin lets the next case start it afresh.
        stopKoin()
    }

    /** Runs what is posted, and lets ClickUtils' 500 ms window pass. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun waitFor(done: () -> Boolean) {
        // Polls up to 300 rounds, each a 10 ms sleep plus a 600 ms looper step, then checks once
        // more so that a timeout fails with "timed out".
        repeat(300) {
            if (done()) return
            Thread.sleep(10)
            idle()
        }
        assertTrue("timed out", done())
    }

    /** Taps, then lets the ad call in front of the action (its threads and delays) finish. */
    private fun click(v: View) {
        // performClick returns false when the view has no click listener, so the assert catches a
        // tap on a view that does nothing.
        assertTrue(v.performClick())
        repeat(20) { Thread.sleep(5); idle() }
    }

    /**
     * last() takes the most recently added fragment of that type, in case older ones of the same
     * type are still listed.
     */
    private inline fun <reified T : Fragment> shown(fm: FragmentManager): T = fm.fragments.filterIsInstance<T>().last()

    private fun View.choose(option: String) = findViewById<RadioGroup>(R.id.sched_options).run {
        (0 until childCount).map { getChildAt(it) as RadioButton }.first { it.text == option }.performClick()
    }

    private fun openEditor(title: String): ScheduleEditDialog {
        click(fragment.requireView().findViewById(R.id.cmcfp_cslhz))
        return shown<ScheduleEditDialog>(controller.get().supportFragmentManager).also {
            // The title is typed as soon as the editor shows; the refusal cases pass "" or spaces.
            it.requireView().findViewById<EditText>(R.id.laaq_lblozny).setText(title)
        }
    }

    private fun openTimes(editor: ScheduleEditDialog): ScheduleTimeDialog {
        click(editor.requireView().findViewById(R.id.crurp_oaug))
        return shown(editor.childFragmentManager)
    }

    /** The time of day of the active tab, through SelectorScheduleTimeDialog. */
    private fun pickTime(times: ScheduleTimeDialog, hour: Int) {
        // Opens SelectorScheduleTimeDialog for the active tab, start or end; a click on eronqgy
        // before the second pick switches to the end tab.
        click(times.requireView().findViewById(R.id.ntsy))
        shown<SelectorScheduleTimeDialog>(times.childFragmentManager).requireView().run {
            choose("指定时间")
            // The pickers are set directly, so hour 10 with minute 0 gives 10:00.
            findViewById<NumberPicker>(R.id.sched_hour).value = hour
            findViewById<NumberPicker>(R.id.sched_minute).value = 0
            click(findViewById(R.id.sched_confirm))
        }
    }

    /**
     * Reads the adapter data of one of the fragment's lists by view id; the final checks show
     * qmffzit listing the timed schedule and ooqo_gkkid the to-do.
     */
    private fun listed(id: Int) = (fragment.requireView().findViewById<RecyclerView>(id).adapter as ScheduleAdapter).data

    @Test
    fun createsATimedScheduleAndAToDoThatTheDayLists() {
        val editor = openEditor("周会")
        val v = editor.requireView()
        // Each child task is typed and added in turn, leaving two rows in the child list.
        for (task in listOf("议程", "纪要")) {
            v.findViewById<EditText>(R.id.ekfh).setText(task)
            click(v.findViewById(R.id.tfekwkx))
        }
        assertEquals(2, v.findViewById<RecyclerView>(R.id.xlap).adapter!!.itemCount)

        val times = openTimes(editor)
        pickTime(times, 10)
        // Switches to the end tab, so the next pickTime sets the end to 11:00.
        click(times.requireView().findViewById(R.id.eronqgy))
        pickTime(times, 11)
        click(times.requireView().findViewById(R.id.pfordp_yoxjyi))
        // The reminder chosen here, "提前5分钟", is saved as remindType 9 and shown in sjqma_mewpoyp.
        shown<RemindSelectorDialog>(times.childFragmentManager).requireView().run {
            choose("提前5分钟")
            click(findViewById(R.id.sched_confirm))
        }
        assertEquals("提前5分钟", times.requireView().findViewById<TextView>(R.id.sjqma_mewpoyp).text)
        // Confirming closes the time dialog, because the end of 11:00 follows the start of 10:00.
        click(times.requireView().findViewById(R.id.igwqjda))
        assertFalse(times.isAdded)

        click(v.findViewById(R.id.cxls_wtkn))
        shown<PrioritySelectorDialog>(editor.childFragmentManager).requireView().run {
            choose("高优先级")
            click(findViewById(R.id.sched_confirm))
        }
        click(v.findViewById(R.id.lhpa_jyzvkpn))
        shown<ProjectPickerDialog>(editor.childFragmentManager).requireView().run {
            // Chooses the second project row, which the checks below show is "工作" with icon level
            // 1 and colour level 18.
            click(findViewById<RecyclerView>(R.id.ewhih_xehp).getChildAt(1).findViewById(R.id.cyjhj_fdrtur))
            click(findViewById(R.id.igwqjda))
        }
        // wrppw_ltgx becomes visible once a project has been chosen.
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.wrppw_ltgx).visibility)
        click(v.findViewById(R.id.kmwpdj_fkvn))
        assertFalse(editor.isAdded)
        // Ids start at 1 in the fresh database, so the first save is schedule 1 and the to-do
        // saved next is 2.
        waitFor { dao.querySchedule(1) != null }

        openEditor("买菜 水果").requireView().run {
            // oecdgs marks the entry as a to-do, which is saved with isWaitTransact true.
            click(findViewById(R.id.oecdgs))
            click(findViewById(R.id.kmwpdj_fkvn))
        }
        waitFor { dao.querySchedule(2) != null }

        val schedule = dao.querySchedule(1)!!
        val hm = SimpleDateFormat("HH:mm")
        assertEquals("周会", schedule.scheduleTitle)
        assertEquals(listOf("议程", "纪要"), Gson().fromJson(schedule.childTasks, Array<ChildTask>::class.java).map { it.content })
        assertEquals(listOf("10:00", "11:00"), listOf(hm.format(schedule.startDayTime), hm.format(schedule.endDayTime)))
        assertFalse(schedule.isAllDay)
        // The priority "高优先级" is saved as priorityleve 3.
        assertEquals(9, schedule.remindType)
        assertEquals(3, schedule.priorityleve)
        assertEquals(listOf<Any?>("工作", 1, 18), listOf(schedule.projectName, schedule.iconLevel, schedule.iconColorLevel))
        assertFalse(schedule.isWaitTransact)
        val todo = dao.querySchedule(2)!!
        assertEquals("买菜 水果", todo.scheduleTitle)
        assertTrue(todo.isWaitTransact)

        // The lists refresh after saving; the timed schedule lands in one list and the to-do in
        // the other.
        waitFor { listed(R.id.qmffzit).size == 1 && listed(R.id.ooqo_gkkid).size == 1 }
        assertEquals("周会", listed(R.id.qmffzit)[0].scheduleTitle)
        assertEquals("买菜 水果", listed(R.id.ooqo_gkkid)[0].scheduleTitle)
    }

    @Test
    fun savingWithoutATitleToastsAndStoresNothing() {
        val editor = openEditor("  ")
        click(editor.requireView().findViewById(R.id.kmwpdj_fkvn))
        // A blank title keeps the editor open with a toast; the sleep and idle below give any late
        // write time to appear before row 1 is checked to be null.
        assertEquals("请输入日程标题", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.isAdded)
        Thread.sleep(50)
        idle()
        assertNull(dao.querySchedule(1))
    }

    @Test
    fun closingAsksBeforeDiscardingUnsavedContent() {
        val empty = openEditor("")
        // With nothing entered, the close view dismisses at once; with a title, it asks through
        // CommonTipDialog, and confirming discards the entry unsaved.
        click(empty.requireView().findViewById(R.id.ghnsh))
        assertFalse(empty.isAdded)

        val editor = openEditor("周会")
        click(editor.requireView().findViewById(R.id.ghnsh))
        assertTrue(editor.isAdded)
        val tip = ShadowDialog.getLatestDialog() as CommonTipDialog
        assertTrue(tip.isShowing)
        click(tip.findViewById<View>(R.id.sched_confirm)!!)
        assertFalse(editor.isAdded)
        assertNull(dao.querySchedule(1))
    }

    @Test
    fun theTimeDialogRefusesAnEndBeforeTheStart() {
        val times = openTimes(openEditor("周会"))
        pickTime(times, 10)
        click(times.requireView().findViewById(R.id.eronqgy))
        // An end of 9:00 before the 10:00 start is refused when confirming: a toast appears and
        // the dialog stays.
        pickTime(times, 9)
        click(times.requireView().findViewById(R.id.igwqjda))
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast())
        assertTrue(times.isAdded)
    }

    @Test
    fun theTimeDialogTakesAnEndTimeBeforeAnEndDay() {
        // A new event: the start is today and no end day is picked yet.
        val times = ScheduleTimeDialog(controller.get())
        times.showNow(controller.get().supportFragmentManager, null)
        click(times.requireView().findViewById(R.id.eronqgy))
        pickTime(times, 11)
        // Picking an hour on the end tab with no end day yet is accepted, and the gwztec_dkhufqn
        // label then reads "今天 00:00".
        assertEquals("今天 00:00", times.requireView().findViewById<TextView>(R.id.gwztec_dkhufqn).text)
    }
}
