/*
 * Drives the password list screen through its views under Robolectric, and checks what it shows,
 * what it copies and what it saves as JSON in PrefsHelper under "password_list". Each case starts
 * from AdTestSupport.reset() and opens the screen with open(). It then acts as a user through
 * add() and clickRow(). add() clicks the list's add view and hands off to edit(), which builds the
 * edit screen from the intent the list started and feeds its result back to the list. rows() reads
 * the adapter and stored() reads the preference, so a check can compare what is shown with what is
 * saved.
 */
package com.briletia.yfukjjfjs.battery.ui

import ad.AdTestSupport
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.common.utils.PrefsHelper
import com.data.model.PasswordInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.password.adapter.PasswordAdapter
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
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
class PasswordListActivityTest {

    @Before
    fun setUp() = AdTestSupport.reset()

    /**
     * Runs every task queued on the main looper, so posted work has happened before an assertion
     * reads state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): PasswordListActivity =
        Robolectric.buildActivity(PasswordListActivity::class.java).setup().get().also { idle() }

    /**
     * Flattens each adapter row to "id:name:password", for example "1:mail:m1", so a whole list
     * compares in one assertEquals.
     */
    private fun rows(a: PasswordListActivity) =
        (a.findViewById<RecyclerView>(R.id.mornpde).adapter as PasswordAdapter).data.map { "${it.id}:${it.name}:${it.password}" }

    /**
     * Parses the saved JSON back into PasswordInfo objects; the anonymous TypeToken keeps the List
     * element type that erasure would otherwise drop.
     */
    private fun stored(): List<PasswordInfo> =
        Gson().fromJson(PrefsHelper.getString("password_list"), object : TypeToken<List<PasswordInfo>>() {}.type)

    /** Clicks the child view of the row at position, as the user would. */
    private fun clickRow(a: PasswordListActivity, position: Int, id: Int) {
        val rv = a.findViewById<RecyclerView>(R.id.mornpde)
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind its view
        // holders; without it findViewHolderForAdapterPosition returns null and the !! throws.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        AdTestSupport.runAndSettle { rv.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick() }
    }

    /** Runs the edit screen that the list started, types name/password, saves and hands the result back. */
    private fun edit(a: PasswordListActivity, name: String, password: String): Activity {
        val started = shadowOf(a).nextStartedActivityForResult
        // The list starts the editor for a result with request code 999, and the same intent is
        // passed back through receiveResult below.
        assertEquals(999, started.requestCode)
        val e = Robolectric.buildActivity(PasswordEditActivity::class.java, started.intent).setup().get()
        e.findViewById<EditText>(R.id.et_password_name).setText(name)
        e.findViewById<EditText>(R.id.et_password_value).setText(password)
        e.findViewById<View>(R.id.tv_password_save).performClick()
        // A result is delivered only when the save finished the editor; a refused save leaves it
        // open and hands nothing back to the list.
        if (e.isFinishing) shadowOf(a).receiveResult(started.intent, shadowOf(e).resultCode, null)
        return e
    }

    private fun add(a: PasswordListActivity, name: String, password: String): Activity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the double-click guard
        AdTestSupport.runAndSettle { a.findViewById<View>(R.id.uhdo_dmyaxs).performClick() } // the ad comes first
        return edit(a, name, password)
    }

    @Test
    fun addTwoThenCopyEditAndDelete() {
        val a = open()
        // A name of one space is refused: a toast appears, the editor stays open and the
        // preference is still unset (null).
        val refused = add(a, " ", "x")
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(!refused.isFinishing && PrefsHelper.getString("password_list") == null)
        // The refused editor is closed by hand, since its save never finished it.
        refused.finish()
        add(a, "mail", "m1")
        add(a, "bank", "b2")
        // Ids follow insertion order from 1: "mail" gets 1 and "bank" gets 2.
        assertEquals(listOf("1:mail:m1", "2:bank:b2"), rows(a))

        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Row 1 is "bank"; this child view copies the name to the system clipboard, and the one
        // clicked next copies the password.
        clickRow(a, 1, R.id.rdvmvfu)
        assertEquals("bank", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        clickRow(a, 1, R.id.syyllpa_prux)
        assertEquals("b2", clipboard.primaryClip!!.getItemAt(0).text)

        // The edit view of row 0 starts the editor for a result again; the row keeps id 1 while
        // its name and password change.
        clickRow(a, 0, R.id.hxhcsvr_bkbm)
        edit(a, "email", "m9")
        assertEquals(listOf("1:email:m9", "2:bank:b2"), rows(a))

        // The delete view opens a confirm dialog; cancel keeps both saved rows, while confirm
        // removes row 0 from the preference and the adapter alike.
        clickRow(a, 0, R.id.fmqjdtu_pmggfdw)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(2, stored().size)
        clickRow(a, 0, R.id.fmqjdtu_pmggfdw)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(listOf("2:bank:b2"), stored().map { "${it.id}:${it.name}:${it.password}" })
        assertEquals(listOf("2:bank:b2"), rows(a))
    }

    @Test
    fun emptyListShowsTheEmptyView() {
        // "[]" saves an empty list, so the screen opens with no passwords.
        PrefsHelper.set("password_list", "[]")
        val adapter = open().findViewById<RecyclerView>(R.id.mornpde).adapter as PasswordAdapter
        assertTrue(adapter.hasEmptyView())
        // With its empty view set, the adapter counts that view as its one item instead of
        // reporting zero.
        assertEquals(1, adapter.itemCount)
    }
}
