package com.welvolia.dialog

import android.app.Activity
import android.widget.TextView
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionGuideDialogTest {

    @Test
    fun storageTextsNameTheAppAndConfirmCallsTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var sure = 0
        val dialog = PermissionGuideDialog(activity, 0)
        dialog.setOnSelectButtonListener(object : PermissionGuideDialog.OnSelectQuitListener {
            override fun sure() { sure++ }
        })
        dialog.show()
        assertEquals("无法使用存储权限", dialog.findViewById<TextView>(R.id.pyjgdjs).text.toString())
        assertEquals("在【设置】>【应用程序】>【${activity.getString(R.string.app_name)}】>【权限】>【存储】中启用存储权限",
            dialog.findViewById<TextView>(R.id.jtrrit_cevlm).text.toString())
        assertTrue(dialog.findViewById<TextView>(R.id.mmkiaef).performClick())
        assertEquals(1, sure)
        assertFalse(dialog.isShowing)
    }
}
