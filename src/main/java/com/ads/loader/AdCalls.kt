package com.ads.loader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.androidx.provider.callback.ResourceCallback

// PROVISIONAL (issue 5 replaces the bodies with calls through the ad layer's dispatcher): the signatures are final.
private val main = Handler(Looper.getMainLooper())

fun Activity.loadInter(adBlock: (() -> Unit)? = null, doneAction: (() -> Unit)? = null) {
    main.post { adBlock?.invoke(); doneAction?.invoke() }
}

@JvmName("loadFullOn")
fun Activity.loadFull(enabled: Boolean = true, doneAction: () -> Unit) = loadFull(this, enabled, doneAction)

fun loadFull(activity: Activity, enabled: Boolean, doneAction: () -> Unit) {
    main.post { doneAction() }
}

@JvmName("loadGGNativeOn")
fun Activity.loadGGNative(container: ViewGroup?, type: Int = 0, callback: ResourceCallback? = null) =
    loadGGNative(this, container, type, callback)

fun loadGGNative(activity: Activity?, container: ViewGroup?, type: Int = 0, callback: ResourceCallback? = null) {
}

fun Activity.loadRewardClean(doneAction: () -> Unit) {
    main.post { doneAction() }
}

fun getRandom(min: Int, max: Int): Int = (min..max).random()

fun View.click(action: (View) -> Unit) = setOnClickListener { action(it) }
