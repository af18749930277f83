/*
 * Picks the storage-read permission for the running Android version and runs an action once a set
 * of permissions is held. When any permission is missing, a one-shot launcher is registered on the
 * activity's result registry and launched with the whole array. Its callback unregisters it first,
 * then runs the action on a full grant or shows the guide dialog on any refusal.
 */
package com.common.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvolia.dialog.PermissionGuideDialog

/** The permission that reading the user's pictures needs on this Android version. */
fun getPermissionExternal(): Array<String> =
    if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * Runs onGranted once all perms are granted (asking for them if needed); on refusal shows the storage guide,
 * whose 去设置 opens this app's page in the system settings.
 */
fun FragmentActivity.checkPermisssion(perms: Array<String>, onGranted: () -> Unit) {
    if (perms.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        onGranted()
        return
    }
    // Declared before it is assigned so the callback can unregister the very launcher that called
    // it.
    var launcher: ActivityResultLauncher<Array<String>>? = null
    // This register overload takes no lifecycle owner, so it may be called at any time but stays
    // registered until unregister is called.
    launcher = activityResultRegistry.register("checkPermisssion", ActivityResultContracts.RequestMultiplePermissions()) {
        launcher?.unregister()
        // An empty result map counts as granted, because all over nothing is true.
        if (it.values.all { granted -> granted }) onGranted() else PermissionGuideDialog(this, 0).apply {
            setOnSelectButtonListener(object : PermissionGuideDialog.OnSelectQuitListener {
                // Opens this app's details page, where the user can grant the permission by hand.
                override fun sure() = this@checkPermisssion.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            })
        }.show()
    }
    launcher.launch(perms)
}
