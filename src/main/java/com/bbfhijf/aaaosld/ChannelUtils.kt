/*
 * Looks up the app's own ApplicationInfo with GET_META_DATA, the flag that fills metaData, and
 * reads the UMENG_CHANNEL string from it.
 */
package com.bbfhijf.aaaosld

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {
    /** The UMENG_CHANNEL meta-data of the manifest, "" when there is none. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
}
