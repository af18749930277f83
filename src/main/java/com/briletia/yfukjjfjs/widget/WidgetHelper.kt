/*
 * Asks the launcher to pin WishWidgetProvider to the home screen. Before the request it registers
 * a runtime receiver for ACTION_CREATE_WG_ONE. It then passes a broadcast PendingIntent with that
 * action as the pin success callback. The function returns the result of requestPinAppWidget, or
 * false if any step throws. The manager and the receiver sit in top-level variables shared across
 * calls.
 */
package com.briletia.yfukjjfjs.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

private var appWidgetManager: AppWidgetManager? = null

const val ACTION_CREATE_WG_ONE = "creat_wg_one"

/**
 * Holds the receiver from the latest request, so the next call can unregister it.
 */
var createWpReceiver: AppWgBroadcastReceiver? = null

fun showApWidget(context: Context): Boolean {
    appWidgetManager = AppWidgetManager.getInstance(context)
    try {
        val componentName = ComponentName(
            context, WishWidgetProvider::class.java
        )
        val filter = IntentFilter()
        filter.addAction(ACTION_CREATE_WG_ONE)
        // A receiver left by an earlier request that was never placed goes before the new one
        createWpReceiver?.let { runCatching { context.unregisterReceiver(it) } }
        createWpReceiver = AppWgBroadcastReceiver()
        context.registerReceiver(createWpReceiver, filter)
        val intentBuilder = Intent()
        intentBuilder.action = ACTION_CREATE_WG_ONE
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent for
        // this action.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0, intentBuilder, PendingIntent.FLAG_UPDATE_CURRENT
        )
        // requestPinAppWidget returns false when the launcher does not support pinning. The
        // callback broadcast is sent only if the widget is actually placed.
        return appWidgetManager!!.requestPinAppWidget(componentName, null, pendingIntent)
    } catch (e: Exception) {
    }
    // Reached only when an exception was caught and ignored.
    return false
}
