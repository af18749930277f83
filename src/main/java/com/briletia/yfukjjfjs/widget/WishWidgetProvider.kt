/*
 * A home-screen widget whose whole root opens SplashActivityZs. onUpdate builds the RemoteViews if
 * this instance has none yet and pushes them to every placed widget of this provider. onEnabled
 * and onDisabled store "isCreateWg" as true when the first widget is added and false when the last
 * one is removed, so other code can check whether a widget exists.
 */
package com.briletia.yfukjjfjs.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.common.utils.PrefsHelper
import com.yn.battery.bodyguard.R
import com.yn.battery.bodyguard.ui.splash.SplashActivityZs

class WishWidgetProvider : AppWidgetProvider() {
    private var remoteViews: RemoteViews? = null

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The views are built only once per provider instance; later updates on the same instance
        // reuse them.
        if (remoteViews == null) {
            remoteViews = RemoteViews(
                context!!.packageName,
                R.layout.widget_wish
            )
            remoteViews!!.setOnClickPendingIntent(
                R.id.widget_root,
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(context, SplashActivityZs::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        val componentName = context?.let { ComponentName(it, WishWidgetProvider::class.java) }
        // Updating by ComponentName applies the same views to all placed instances, without using
        // appWidgetIds.
        appWidgetManager!!.updateAppWidget(componentName, remoteViews)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        PrefsHelper.set("isCreateWg", true)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        PrefsHelper.set("isCreateWg", false)
    }
}
