/*
 * Animates a number in a text view. setNumberString runs a float animator between the two parsed
 * values and writes each frame as a whole number followed by the postfix. The duration is read
 * when the animator is built; the postfix is read on every frame.
 */
package com.custom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView that counts from one whole number to another (up or down) over the duration, then the postfix. */
class AnimatedNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var duration = 1000L
    private var postfix = ""
    private var animator: ValueAnimator? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setNumberString(from: String, to: String) {
        // Cancels any running count so two animators never write the text at once.
        animator?.cancel()
        // toFloat throws NumberFormatException on text that isn't a number.
        animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            duration = this@AnimatedNumberView.duration
            // toLong truncates toward zero: 41.7 shows as 41.
            addUpdateListener { text = "${(it.animatedValue as Float).toLong()}$postfix" }
            start()
        }
    }

    /**
     * Stops frame updates once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
