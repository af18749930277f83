/*
 * Robolectric tests walking the wish feature end to end: adding a wish with tags from the tab,
 * seeing it in the count and the list, editing it through the list, and the tag dialog's checks.
 * Clicks that lead through the ad layer are wrapped in runAndWait and followed by idle(), so the
 * started activity is read only after the ad and ClickUtils' window have passed. Each next screen
 * is built by hand from the intent the previous screen recorded.
 */
package com.app.feature.wish

import android.app.Activity
import android.content.Intent
import ad.AdTestSupport
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WishTest {
    @Before
    fun setUp() = AdTestSupport.reset()

    /** Lets the ad layer's stand-in ads load, show and close, runs what waits on them; ClickUtils' window passes. */
    private fun idle() = repeat(5) {
        // Each pass advances the main looper by one second inside runAndWait, five seconds in all.
        AdTestSupport.runAndWait { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }

    /**
     * Builds WishDetailActivity from the intent the previous screen recorded, so that intent
     * decides whether the screen starts empty or shows an existing wish.
     */
    private fun detail(intent: Intent) = Robolectric.buildActivity(WishDetailActivity::class.java, intent).setup().get()

    /**
     * The RecyclerView is measured and laid out by hand at 1000 by 2000 so it binds its rows.
     * Without a layout pass, getChildAt(0) would return null.
     */
    private fun rows(list: Activity) = list.findViewById<RecyclerView>(R.id.rv_wish_list)
        .also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }

    private fun addTag(activity: Activity, tag: String) {
        activity.findViewById<View>(R.id.tv_add_tag).performClick()
        // Shown dialogs accumulate during a test, so the newest TagInputDialog is taken with
        // last().
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<TagInputDialog>().last()
        dialog.findViewById<EditText>(R.id.et_tag).setText(tag)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
    }

    @Test
    fun newWishWithTwoTagsShowsInListAndTabCount() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val tab = WishFragment()
        // commitNow attaches the fragment synchronously, so its view and count exist before the
        // first assertion.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        assertEquals("0", tab.requireView().findViewById<TextView>(R.id.tv_wish_count).text.toString())

        AdTestSupport.runAndWait { tab.requireView().findViewById<View>(R.id.tv_add_wish).performClick() }
        idle()
        // nextStartedActivity removes the intent it returns, so each read sees the next unread
        // start.
        val d = detail(shadowOf(host.get()).nextStartedActivity)
        d.findViewById<EditText>(R.id.et_wish_content).setText("看一次极光")
        addTag(d, "旅行")
        addTag(d, "冬天")
        d.findViewById<View>(R.id.tv_save).performClick()
        assertTrue(d.isFinishing)

        // Pausing and resuming the host is what brings the saved wish into the tab; the count
        // reads 1 afterwards.
        host.pause().resume()
        assertEquals("1", tab.requireView().findViewById<TextView>(R.id.tv_wish_count).text.toString())
        AdTestSupport.runAndWait { tab.requireView().findViewById<View>(R.id.tv_wish_list).performClick() }
        idle()
        val opened = shadowOf(host.get()).nextStartedActivity
        assertEquals(WishListActivity::class.java.name, opened.component!!.className)
        val list = Robolectric.buildActivity(WishListActivity::class.java, opened).setup().get()
        assertEquals(View.GONE, list.findViewById<View>(R.id.layout_empty).visibility)
        // Tags are shown in the order they were added, each prefixed with # and joined by a space.
        val row = rows(list).getChildAt(0)
        assertEquals("看一次极光", row.findViewById<TextView>(R.id.tv_wish_content).text.toString())
        assertEquals("#旅行 #冬天", row.findViewById<TextView>(R.id.tv_wish_tags).text.toString())
    }

    @Test
    fun editingAWishFromTheListChangesTheStoredWish() {
        // The wish is saved straight into WishRepository, so the list opens with one row without
        // going through the detail screen.
        WishRepository.save(WishItem().apply { content = "学游泳"; tags.add("运动") })
        val list = Robolectric.buildActivity(WishListActivity::class.java).setup().get()
        AdTestSupport.runAndWait { rows(list).getChildAt(0).performClick() }
        idle()
        val d = detail(shadowOf(list).nextStartedActivity)
        val content = d.findViewById<EditText>(R.id.et_wish_content)
        assertEquals("学游泳", content.text.toString())
        content.setText("学会蝶泳")
        addTag(d, "夏天")
        d.findViewById<View>(R.id.tv_save).performClick()

        val stored = WishRepository.getWishList()
        // There is still one stored wish: saving an opened wish replaces it instead of adding a
        // second.
        assertEquals(1, stored.size)
        assertEquals("学会蝶泳", stored[0].content)
        // The new tag is appended after the existing one.
        assertEquals(listOf("运动", "夏天"), stored[0].tags)
    }

    @Test
    fun tagDialogCountsToSixAndRefusesAnEmptyTag() {
        val dialog = TagInputDialog(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        var sure: String? = null
        dialog.setOnSureListener(object : TagInputDialog.OnClickListener {
            override fun sure(content: String?) {
                sure = content
            }
        })
        dialog.show()
        // The first click with no text must be refused: a toast appears, the dialog stays open and
        // the listener is never called.
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("标签内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertNull(sure)

        // idle() lets ClickUtils' window pass, so the second click on tv_sure is not dropped.
        idle()
        dialog.findViewById<EditText>(R.id.et_tag).setText("周末去爬山啊")
        // The counter shows characters used out of six, and the six-character tag fills it
        // exactly.
        assertEquals("6/6", dialog.findViewById<TextView>(R.id.tv_tag_count).text.toString())
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("周末去爬山啊", sure)
        assertFalse(dialog.isShowing)
    }
}
