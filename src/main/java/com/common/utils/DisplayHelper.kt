/*
 * immersive makes the window draw behind a transparent status bar. setPaddingSmart then pushes a
 * title view's content below that bar, and darkMode sets the bar's icon shade on top of the
 * immersive layout.
 */
package com.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import app.sdk.core.util.DisplayUtils

/** Lays the screen out under a transparent status bar and keeps the title views clear of it. */
object DisplayHelper {
    /** The view grows by the status-bar height at its top (a fixed height grows with it). */
    fun setPaddingSmart(context: Context, view: View) {
        // Only an Activity has a window to change; any other context gets only the padding.
        if (context is Activity) immersive(context)
        val bar = DisplayUtils.getStatusBarHeight(context).toInt()
        val lp = view.layoutParams
        // Only a fixed positive height grows: a 56 px bar with a 24 px status bar becomes 80 px.
        // match_parent and wrap_content are negative and are left as they are.
        if (lp != null && lp.height > 0) lp.height += bar
        // Adds to the current top padding, so each call moves the content down by one more bar
        // height.
        view.setPadding(view.paddingLeft, view.paddingTop + bar, view.paddingRight, view.paddingBottom)
    }

    /** dark: dark status-bar icons, for a light title bar; false: light icons. */
    @JvmOverloads
    fun darkMode(activity: Activity, dark: Boolean = true) {
        immersive(activity)
        val decor = activity.window.decorView
        // Sets or clears only the light-status-bar bit and keeps the layout flags that immersive
        // added.
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    private fun immersive(activity: Activity) {
        val window = activity.window
        // Clearing the translucent flag and drawing the bar backgrounds is what lets
        // statusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Layout-fullscreen lets content extend under the status bar; layout-stable keeps the
        // insets steady as the bars show or hide.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
