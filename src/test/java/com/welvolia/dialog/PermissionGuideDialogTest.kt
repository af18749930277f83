package com.welvolia.dialog

import ad.AdTestSupport
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.common.permission.checkPermisssion
import com.common.permission.getPermissionExternal
import com.yn.battery.bodyguard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun refusedStorageShowsTheGuideWithTheAppNameAndConfirmCallsTheListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var granted = false
        activity.checkPermisssion(getPermissionExternal()) { granted = true }
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(granted)

        val dialog = ShadowDialog.getLatestDialog() as PermissionGuideDialog
        assertEquals("无法使用存储权限", dialog.findViewById<TextView>(R.id.pyjgdjs).text.toString())
        assertEquals("在【设置】>【应用程序】>【${activity.getString(R.string.app_name)}】>【权限】>【存储】中启用存储权限",
            dialog.findViewById<TextView>(R.id.jtrrit_cevlm).text.toString())
        var sure = 0
        dialog.setOnSelectButtonListener(object : PermissionGuideDialog.OnSelectQuitListener {
            override fun sure() { sure++ }
        })
        dialog.findViewById<TextView>(R.id.mmkiaef).performClick()
        assertEquals(1, sure)
        assertFalse(dialog.isShowing)
    }
}
