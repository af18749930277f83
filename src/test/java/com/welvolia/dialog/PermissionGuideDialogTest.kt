/*
 * Denies the storage permission request that checkPermisssion makes, then checks the guide dialog
 * shown on refusal. The test checks its two texts, that its settings button opens this app's
 * details screen and closes, and that its cancel button closes it without starting anything.
 */
package com.welvolia.dialog

import ad.AdTestSupport
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.common.permission.checkPermisssion
import com.common.permission.getPermissionExternal
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionGuideDialogTest {

    @Before
    fun setUp() = AdTestSupport.reset()

    @Test
    fun refusedStorageShowsTheGuideWhoseSettingsButtonOpensThisAppsSettings() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var granted = false
        // Each call makes a new request and a new refusal, and the guide it shows is taken as the
        // latest dialog.
        fun refuse(): PermissionGuideDialog {
            // The callback sets granted, so granted staying false shows the callback did not run
            // on a refusal.
            activity.checkPermisssion(getPermissionExternal()) { granted = true }
            val request = shadowOf(activity).lastRequestedPermission
            // A single PERMISSION_DENIED answers the recorded request under its own request code.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED))
            shadowOf(activity).clearNextStartedActivities() // the permission request's own start
            return ShadowDialog.getLatestDialog() as PermissionGuideDialog
        }
        val dialog = refuse()
        assertFalse(granted)
        assertEquals("无法使用存储权限", dialog.findViewById<TextView>(R.id.pyjgdjs).text.toString())
        assertEquals("在【设置】>【应用程序】>【${activity.getString(R.string.app_name)}】>【权限】>【存储】中启用存储权限",
            dialog.findViewById<TextView>(R.id.jtrrit_cevlm).text.toString())
        dialog.findViewById<TextView>(R.id.mmkiaef).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent names this package through a package: URI.
        assertEquals("package:${activity.packageName}", settings.dataString)
        assertFalse(dialog.isShowing)

        val cancelled = refuse()
        cancelled.findViewById<TextView>(R.id.sdncct).performClick()
        // Cancel starts nothing, so the queue that was cleared in refuse stays empty.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(cancelled.isShowing)
    }
}
