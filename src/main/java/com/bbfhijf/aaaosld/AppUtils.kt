/*
 * Reads the installed app's versionName through the PackageManager, using the application held by
 * ActivityStackManager.
 */
package com.bbfhijf.aaaosld

import com.common.utils.ActivityStackManager

object AppUtils {
    /** The versionName of the app's manifest. */
    fun getAppVersionName(): String {
        val app = ActivityStackManager.getApplication()
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName
    }
}
