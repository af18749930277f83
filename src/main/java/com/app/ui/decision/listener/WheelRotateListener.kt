/*
 * Callbacks from WheelSurfView: before a spin, on every frame of it, when it ends, and when the
 * still wheel is tapped.
 */
package com.app.ui.decision.listener

import android.animation.ValueAnimator
import android.widget.ImageView

interface WheelRotateListener {
    /**
     * WheelSurfView calls this at the start of startRotate and passes null.
     */
    fun rotateBefore(goImg: ImageView?)

    /**
     * Called on every animation frame, after the new angle has been stored and a redraw requested.
     */
    fun rotating(valueAnimator: ValueAnimator?)

    /** position is 1-based; des is that sector's text. */
    fun rotateEnd(position: Int, des: String)

    /** The wheel was tapped while still: edit the options; position is the sector under the pointer. */
    fun rotateEdit(position: Int)
}
