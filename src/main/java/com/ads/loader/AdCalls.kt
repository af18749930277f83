/*
 * Kotlin entry points that screens use to request ads. Every call goes through request, which
 * looks up the placement entry for a fixed BasisTask pid, builds an AdDispatcher on the UI thread
 * and calls loadAd. Most calls wrap a completion action in AfterClose, so the screen continues
 * once the ad closes or fails. loadGGNative instead passes the caller's own callback and
 * container. Two small helpers give a random number in a range and a click listener routed through
 * ClickUtils.
 */
package com.ads.loader

import ad.AdDispatcher
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ad.ids.ReportManager
import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.utils.PlateThreadUtils
import com.common.utils.ClickUtils

// The screens' ad calls: each one is a request to the ad layer's dispatcher for the placement entry of its pid.
private fun request(activity: Activity?, pid: String, callback: ResourceCallback?, container: ViewGroup? = null,
                    enabled: Boolean = false, adType: Int = 0) = PlateThreadUtils.runOnUiThread {
    // Building happens on the UI thread because loaders create views and may show a dialog. A null
    // activity is rejected by the dispatcher with onClose and onError.
    AdDispatcher.Builder(activity, ReportManager.getInstance().getBasisEntryByPid(pid))
        .container(container).enabled(enabled).adType(adType).callback(callback).build().loadAd()
}

/** Runs the action once, on the main thread, when the ad closes: after it showed, or when it failed. */
private class AfterClose(private val action: () -> Unit) : ResourceCallback {
    /**
     * Without done, a second onClose would run the action again.
     */
    private var done = false

    override fun onClose() {
        if (done) return
        done = true
        // Posting runs the action after the current callback returns, even when this already runs
        // on the main thread.
        Handler(Looper.getMainLooper()).post { action() }
    }

    override fun onShow() {}

    /**
     * onError is ignored because the dispatcher always sends onClose first on failure, and that
     * already ran the action.
     */
    override fun onError() {}

    override fun onRewardFinish(clicked: Int, ecpm: String?) {}
}

/**
 * adBlock runs before doneAction, and either may be null.
 */
fun Activity.loadInter(adBlock: (() -> Unit)? = null, doneAction: (() -> Unit)? = null) =
    request(this, BasisTask.BASIS_ONE, AfterClose { adBlock?.invoke(); doneAction?.invoke() })

@JvmName("loadFullOn")
fun Activity.loadFull(enabled: Boolean = true, doneAction: () -> Unit) = loadFull(this, enabled, doneAction)

/**
 * The extension form defaults enabled to true, but this form requires it.
 */
fun loadFull(activity: Activity, enabled: Boolean, doneAction: () -> Unit) =
    request(activity, BasisTask.BASIS_TWO, AfterClose(doneAction), enabled = enabled)

@JvmName("loadGGNativeOn")
fun Activity.loadGGNative(container: ViewGroup?, type: Int = 0, callback: ResourceCallback? = null) =
    loadGGNative(this, container, type, callback)

/** [type] is the native card's display type (NativeAdViewBinder: 1 top block, 2 bottom block, else both). */
fun loadGGNative(activity: Activity?, container: ViewGroup?, type: Int = 0, callback: ResourceCallback? = null) =
    request(activity, BasisTask.BASIS_THREE, callback, container, adType = type)

fun Activity.loadRewardClean(doneAction: () -> Unit) = request(this, BasisTask.BASIS_FOUR, AfterClose(doneAction))

/**
 * Both ends are included: getRandom(1, 3) returns 1, 2 or 3. If min is greater than max, the range
 * is empty and random throws.
 */
fun getRandom(min: Int, max: Int): Int = (min..max).random()

/**
 * ClickUtils decides which taps reach action, and the clicked view is passed to it.
 */
fun View.click(action: (View) -> Unit) = ClickUtils.doubleClick(this, object : ClickUtils.OnEvent {
    override fun onEventClick() = action(this@click)
})

/** The splash ad in [container]; the action runs once when it closes. */
fun Activity.loadSplash(container: ViewGroup, doneAction: () -> Unit) =
    request(this, BasisTask.BASIS_ZERO, AfterClose(doneAction), container)
