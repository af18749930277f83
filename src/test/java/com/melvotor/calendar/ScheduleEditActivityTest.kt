/*
 * Drives ScheduleEditActivity on a schedule saved first by store(), a timed "开会" on 2030-03-05
 * from 10:00 to 11:00 with two child tasks; each case can override fields. open() passes the row
 * id as "noteId" and waits until the activity's schedule is loaded, because loading ends after
 * setup. Clicks run inside AdTestSupport.runAndWait, followed by a 600 ms looper step. Saving or
 * deleting finishes the activity with result code 101, and the row is then read back through
 * ScheduleDao to check what was written.
 */
package com.melvotor.calendar

import android.content.Intent
import android.os.Looper
import android.view.View
import ad.AdTestSupport
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.data.db.AppDatabase
import com.data.entity.ScheduleBean
import com.google.gson.Gson
import com.melvotor.calendar.app.bean.ChildTask
import com.yn.battery.bodyguard.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration

/** The editor of a stored schedule or to-do (ScheduleEditActivity), driven through its views. */
@RunWith(RobolectricTestRunner::class)
class ScheduleEditActivityTest {
    private val dao get() = AppDatabase.getInstance().ScheduleDao()
    /**
     * Local-time format used both to build the saved times and to match the labels the screen
     * shows.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")


    @After
    fun tearDown() = stopKoin()

    /** Runs what is posted, and lets ClickUtils' double-click window pass. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            Thread.sleep(10)
            idle()
        }
        // Fails with "timed out" once 300 rounds pass without done() turning true.
        assertTrue("timed out", done())
    }

    private fun click(v: View) {
        AdTestSupport.runAndWait { assertTrue(v.performClick()) } // the ad call loads on its own threads
        idle()
    }

    /**
     * Returns the new row id as an Int; the override block runs last, so its values win over the
     * defaults set before it.
     */
    private fun store(bean: ScheduleBean.() -> Unit): Int = dao.insertSchedule(ScheduleBean().apply {
        scheduleTitle = "开会"
        startDayTime = format.parse("2030-03-05 10:00")!!.time
        endDayTime = format.parse("2030-03-05 11:00")!!.time
        isAllDay = false
        remindType = 9
        repeatType = 1
        repeatContent = "每天"
        // The first child is done and the second is not, which the screen shows as "1/2".
        childTasks = Gson().toJson(listOf(ChildTask("订会议室", true), ChildTask("发通知", false)))
        bean()
    }).toInt()

    private fun open(id: Int): ScheduleEditActivity {
        val intent = Intent().putExtra("noteId", id)
        val activity = Robolectric.buildActivity(ScheduleEditActivity::class.java, intent).setup().get()
        waitFor { activity.schedule != null }
        return activity
    }

    private fun ScheduleEditActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheStoredScheduleAndToDo() {
        open(store {}).run {
            // Each expected text pairs by position with the view id in the list below it.
            assertEquals(listOf("编辑日程", "删除日程", "开会", "2030-03-05 10:00", "2030-03-05 11:00", "提前5分钟", "每天", "1/2"),
                listOf(R.id.hjsrst_ookfkif, R.id.cmnxspn, R.id.viwbac_wpeqy, R.id.kbkfzu_aogtji, R.id.eronqgy, R.id.sjqma_mewpoyp, R.id.eedz, R.id.eqctaaq).map { text(it) })
            // A timed schedule shows lhasx_yrmqh and hides ywbbe; the to-do below shows the
            // reverse.
            assertEquals(View.VISIBLE, findViewById<View>(R.id.lhasx_yrmqh).visibility)
            assertEquals(View.GONE, findViewById<View>(R.id.ywbbe).visibility)
            // no stored images: the list still offers the "add" tile
            assertEquals(1, findViewById<RecyclerView>(R.id.zbfce_swpomlx).adapter!!.itemCount)
        }
        open(store { isWaitTransact = true; isAllDay = true; remindType = 2; remindHourTime = "08"; remindMineTime = "30"; repeatType = 2; repeatContent = "每周一" }).run {
            // An all-day entry shows its date followed by "全天" with no time; remindType 2 with
            // hour "08" and minute "30" is shown as "提前1天(08:30)".
            assertEquals(listOf("编辑待办", "删除待办", "2030-03-05全天", "提前1天(08:30)", "每周一"),
                listOf(R.id.hjsrst_ookfkif, R.id.cmnxspn, R.id.kbkfzu_aogtji, R.id.sjqma_mewpoyp, R.id.eedz).map { text(it) })
            assertEquals(View.GONE, findViewById<View>(R.id.lhasx_yrmqh).visibility)
            assertEquals(View.VISIBLE, findViewById<View>(R.id.ywbbe).visibility)
        }
    }

    @Test
    fun editsAndSaves() {
        val id = store {}
        val activity = open(id)
        activity.run {
            findViewById<EditText>(R.id.viwbac_wpeqy).setText(" 开 会2 ")
            // deleting the undone child leaves one done of one
            click(findViewById<RecyclerView>(R.id.xlap).getChildAt(1).findViewById(R.id.hvtz))
            assertEquals("1/1", text(R.id.eqctaaq))
            // mqpmlq_lnkuf opens child input and uuelgr adds the typed "买票", which counts as done
            // and gives "2/2".
            click(findViewById(R.id.mqpmlq_lnkuf))
            findViewById<EditText>(R.id.ekfh).setText("买票")
            click(findViewById(R.id.uuelgr))
            assertEquals("2/2", text(R.id.eqctaaq))

            click(findViewById(R.id.lszdglj_kjds))
            // The priority dialog is read from the activity after the click has shown it; the !!
            // fails if it was never created.
            selectorPriorityDialog!!.requireView().run {
                val options = findViewById<RadioGroup>(R.id.sched_options)
                (0 until options.childCount).map { options.getChildAt(it) as RadioButton }.first { it.text == "高优先级" }.performClick()
                click(findViewById(R.id.sched_confirm))
            }
            click(findViewById(R.id.anvoghi_yzmhcqv))
            // The second project row gives "工作" with icon levels 1 and 18, the same as in the add
            // flow.
            selecotProjectDialog!!.requireView().run {
                click(findViewById<RecyclerView>(R.id.ewhih_xehp).getChildAt(1).findViewById(R.id.cyjhj_fdrtur))
                click(findViewById(R.id.igwqjda))
            }
            assertEquals("工作", text(R.id.bcdcgsg_ohlui))

            click(findViewById(R.id.tghnl_hatwko))
            // Saving finishes the activity after the click returns, so waitFor polls isFinishing.
            waitFor { isFinishing }
            assertEquals(101, shadowOf(this).resultCode)
        }
        val saved = dao.querySchedule(id)!!
        // The typed " 开 会2 " is saved as "开会2", with the inner space removed as well. isComplate
        // is true once both remaining children are done.
        assertEquals(listOf<Any?>("开会2", true, 3, "工作", 1, 18),
            listOf(saved.scheduleTitle, saved.isComplate, saved.priorityleve, saved.projectName, saved.iconLevel, saved.iconColorLevel))
        val children = Gson().fromJson(saved.childTasks, Array<ChildTask>::class.java)
        // Children keep their order, and the newly added "买票" is saved as done.
        assertEquals(listOf("订会议室" to true, "买票" to true), children.map { it.content to it.isComplate })
    }

    @Test
    fun deleteRemovesTheRowAndReturns101() {
        val id = store {}
        open(id).run {
            // cmnxspn is the view labelled "删除日程" above; the row is gone with no confirm step in
            // between.
            click(findViewById(R.id.cmnxspn))
            waitFor { isFinishing }
            assertEquals(101, shadowOf(this).resultCode)
        }
        assertNull(dao.querySchedule(id))
    }

    @Test
    fun blankTitleIsRefused() {
        open(store {}).run {
            findViewById<EditText>(R.id.viwbac_wpeqy).setText("   ")
            click(findViewById(R.id.tghnl_hatwko))
            // A title of only spaces is refused with a toast, and the activity stays open.
            assertEquals("日程内容不能为空", ShadowToast.getTextOfLatestToast())
            assertFalse(isFinishing)
        }
    }

    /** Turning a timed schedule all-day resets its reminder to the all-day "none" (type 0 at 09:00). */
    @Test
    fun allDayFlipResetsTheReminderByTheNewFlag() {
        open(store {}).run {
            // Calls confirmTime directly with a bean that copies only the start and end; the
            // checks then read the activity's schedule and its labels.
            EventTimeConfirmListener(this).confirmTime(ScheduleBean().apply { startDayTime = schedule!!.startDayTime; endDayTime = schedule!!.endDayTime })
            // After the change, remindType is 0, the hour is "09", the reminder label reads "无"
            // and the time label reads "2030-03-05全天".
            assertEquals(listOf<Any?>(0, "09", "无", "2030-03-05全天"),
                listOf(schedule!!.remindType, schedule!!.remindHourTime, text(R.id.sjqma_mewpoyp), text(R.id.kbkfzu_aogtji)))
        }
    }
}
