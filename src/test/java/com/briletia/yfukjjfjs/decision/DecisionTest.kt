/*
 * Exercises the decision wheel tab, a DecisionFragment hosted in a bare AppCompatActivity, through
 * its views and dialogs. open() builds a new activity and fragment each time. Calling it again
 * after a change therefore checks that the title and options are read back from PrefsHelper or
 * DecisionStore, and not kept in the old fragment. Clicks run inside AdTestSupport.runAndWait and
 * are followed by idle(), which steps the main looper one second at a time so delayed work and the
 * click guard's window have passed. wheelTexts() reads back what WheelSurfView actually draws, so
 * option checks see the wheel itself.
 */
package com.briletia.yfukjjfjs.decision

import android.graphics.Bitmap
import android.graphics.Canvas
import ad.AdTestSupport
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.core.decision.model.HistoricalDecision
import com.app.core.decision.utils.DateUtils
import com.app.main.decision.dialog.AddNotebookDialog
import com.app.main.decision.dialog.ModifyTitleDialog
import com.app.ui.decision.store.DecisionStore
import com.app.ui.decision.widget.WheelSurfView
import com.common.utils.PrefsHelper
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DecisionTest {
    /**
     * The six options the wheel shows before any edit, in sector order; the edit case replaces
     * only the first of them.
     */
    private val defaults = listOf("徒步登山", "露营", "KTV", "烧烤", "看海", "看电影")
    /**
     * Reassigned by every open(), so view() always reads from the most recently built fragment.
     */
    private lateinit var tab: DecisionFragment

    @Before
    fun setUp() = AdTestSupport.reset()

    /** Lets the ad layer's stand-in ads load, show and close, runs what waits on them; ClickUtils' window passes. */
    private fun idle() = repeat(5) {
        AdTestSupport.runAndWait { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }

    private fun open() {
        tab = DecisionFragment()
        // commitNow attaches the fragment synchronously, so requireView() works as soon as open()
        // returns.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
    }

    private fun <T : View> view(id: Int) = tab.requireView().findViewById<T>(id)

    private fun title() = view<TextView>(R.id.ayhqu_ocnc).text.toString()

    /** The texts the wheel draws, sector by sector. */
    private fun wheelTexts(): List<String> {
        // A 400x400 bitmap gives the wheel a real canvas; Robolectric's shadow canvas records each
        // text the wheel draws.
        val canvas = Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888))
        view<WheelSurfView>(R.id.rowh).draw(canvas)
        val drawn = shadowOf(canvas)
        // Text events in draw order, so the list matches sector order, for example the six
        // defaults.
        return (0 until drawn.textHistoryCount).map { drawn.getDrawnTextEvent(it).text }
    }

    @Test
    fun defaultTitleAndSixDefaultOptionsShow() {
        open()
        assertEquals("晴天做什么", title())
        assertEquals(defaults, wheelTexts())
    }

    @Test
    fun renamingStoresAndShowsTheTitle() {
        open()
        AdTestSupport.runAndWait { view<View>(R.id.tnsnhuw_thfgb).performClick() }
        idle()
        // single() fails if the click opened no ModifyTitleDialog or more than one.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<ModifyTitleDialog>().single()
        val input = dialog.findViewById<EditText>(R.id.et_title)
        // The dialog opens prefilled with the current title.
        assertEquals("晴天做什么", input.text.toString())
        input.setText("周末吃什么")
        AdTestSupport.runAndWait { dialog.findViewById<View>(R.id.tv_sure).performClick() }
        idle()
        assertEquals("周末吃什么", title())
        assertFalse(dialog.isShowing)
        // The title is saved under "xwtq_decision_title", which is why the freshly built fragment
        // below shows it.
        assertEquals("周末吃什么", PrefsHelper.getString("xwtq_decision_title"))
        open()
        assertEquals("周末吃什么", title())
    }

    @Test
    fun spinsAreKeptAndTheHistoryShowsThemUnderToday() {
        // An entry from an earlier day is saved first, so the history screen has two day groups;
        // drop(1) below skips it when counting spins.
        DecisionStore.insertHistoricalDecisions(HistoricalDecision().apply {
            date = "2020-1-2"; title = "晴天做什么"; content = "露营"
        })
        open()
        // This click starts one spin; the ten second step lets the spin end and its result be
        // saved before the next spin.
        AdTestSupport.runAndWait { view<View>(R.id.lytulri_mxignwt).performClick() }
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        // The assertion below expects startRotate(4) to land on "烧烤", the fourth default.
        view<WheelSurfView>(R.id.rowh).startRotate(4)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        val spins = DecisionStore.getHistoricalDecisions().drop(1)
        assertEquals(2, spins.size)
        // The result of the clicked spin can vary, so only its membership in the defaults is
        // checked.
        assertTrue(spins[0].content in defaults)
        assertEquals("烧烤", spins[1].content)
        // Today's date is the DateUtils.today parts joined with "-", the same form as "2020-1-2";
        // each saved spin must carry it and the default title.
        val today = DateUtils.today!!.joinToString("-")
        assertTrue(spins.all { it.date == today && it.title == "晴天做什么" })

        AdTestSupport.runAndWait { view<View>(R.id.ecolw_chstb).performClick() }
        idle()
        val opened = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(HistoryActivity::class.java.name, opened.component!!.className)
        val history = Robolectric.buildActivity(HistoryActivity::class.java, opened).setup().get()
        val days = history.findViewById<RecyclerView>(R.id.rv_history)
        days.measure(0, 0)
        // Laying out in a tall 1000x3000 area gives both day groups a child view; childCount
        // counts only rows that were laid out.
        days.layout(0, 0, 1000, 3000)
        val labels = (0 until days.childCount).map { days.getChildAt(it).findViewById<TextView>(R.id.izmwc_qzwy).text.toString() }
        // Today's group is labelled "今日" rather than with its date, and comes before the older
        // day.
        assertEquals(listOf("今日", "2020-1-2"), labels)
        // Each day row holds its own nested RecyclerView of that day's entries; today's holds the
        // two spins.
        val todays = days.getChildAt(0).findViewById<RecyclerView>(R.id.ypco_nigwiqz)
        val contents = (0 until todays.childCount).map { todays.getChildAt(it).findViewById<TextView>(R.id.ilwlu).text.toString() }
        assertTrue("烧烤" in contents)
        assertEquals(2, contents.size)
    }

    @Test
    fun editedOptionsReplaceTheDefaultsOnTheWheel() {
        open()
        // Clicking the wheel itself opens AddNotebookDialog with the current options prefilled.
        AdTestSupport.runAndWait { view<View>(R.id.rowh).performClick() }
        idle()
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AddNotebookDialog>().single()
        val first = dialog.findViewById<EditText>(R.id.et_option1)
        assertEquals("徒步登山", first.text.toString())
        first.setText("骑行")
        AdTestSupport.runAndWait { dialog.findViewById<View>(R.id.tv_sure).performClick() }
        idle()
        // Only the first option changes: "骑行" followed by the other five defaults.
        val edited = listOf("骑行") + defaults.drop(1)
        assertEquals(edited, wheelTexts())
        assertFalse(dialog.isShowing)
        open()
        assertEquals(edited, wheelTexts())
    }
}
