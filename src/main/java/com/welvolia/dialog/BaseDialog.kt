/*
 * Subclasses supply five hooks that this class calls in a fixed order: layout, width and init in
 * onCreate, then the animators on every show and dismiss.
 */
package com.welvolia.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window

/**
 * A dialog whose content is getContentViewId(), set up by init() in onCreate (after the subclass's fields are
 * set), as wide as the screen times setWidthScale(). The enter/exit animators, when given, play on show and
 * before the dismissal.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun getContentViewId(): Int
    abstract fun init()
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?
    abstract fun setWidthScale(): Float

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because the framework rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        // A 1080 px screen at scale 0.85 gives a 918 px window, and the height wraps the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun show() {
        super.show()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        val exit = setExitAnim() ?: return super.dismiss()
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = dismissNow()
        })
        exit.start()
    }

    /**
     * Calls the framework dismiss directly, so the end listener does not start the exit animation
     * again.
     */
    private fun dismissNow() = super.dismiss()
}
