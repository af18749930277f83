/*
 * Draws a choice wheel and animates its spin. Builder holds the drawing data, and setConfig
 * installs it and redraws. One field, angle, in degrees clockwise, drives both the drawing and the
 * lookup of the sector under the pointer: onDraw centres sector i at i·360/n + angle from the top,
 * and currentPosition inverts that. startRotate animates angle with a ValueAnimator and reports
 * each frame to WheelRotateListener. At the end it reduces angle below 360 and reports the chosen
 * sector. While the animator is non-null, taps and new spins are ignored.
 */
package com.app.ui.decision.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.app.ui.decision.listener.WheelRotateListener
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A wheel of n coloured sectors, each with an icon and a text; sector 1 starts under the pointer at the top.
 * startRotate(pos) spins it at least three turns and stops with sector pos under the pointer; a tap while it
 * stands still asks to edit the options.
 */
class WheelSurfView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Null until setConfig; drawing, taps and spins do nothing without it.
     */
    private var config: Builder? = null
    private var listener: WheelRotateListener? = null
    /**
     * Rotation of the whole wheel, clockwise in degrees. It grows past 360 during a spin and is
     * brought back below 360 when the spin ends.
     */
    private var angle = 0f
    /**
     * Non-null exactly while a spin runs; it is the lock that blocks taps and further spins.
     */
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The sector count comes from mTypeNum, not from the length of mDeses, so mDeses must hold at
     * least that many texts.
     */
    private val count get() = config?.mTypeNum ?: 0
    /**
     * Only used when count is above 0; 6 sectors give 60 degrees each.
     */
    private val step get() = 360f / count

    init {
        // Example: 6 sectors and angle 300 give round(-300/60) = -5, and floorMod(-5, 6) = 1, so
        // position 2, whose centre 60 + 300 = 360 sits at the top.
        setOnClickListener { if (animator == null && count > 0) listener?.rotateEdit(currentPosition()) }
    }

    fun setConfig(builder: Builder?) {
        config = builder
        invalidate()
    }

    fun setRotateListener(l: WheelRotateListener) {
        listener = l
    }

    /** The 1-based sector under the pointer. */
    private fun currentPosition() = Math.floorMod((-angle / step).roundToInt(), count) + 1

    /** Spins to sector pos (1..n), then calls rotateEnd(pos, its text). */
    fun startRotate(pos: Int) {
        // pos must be in 1..n, because mDeses is indexed at pos - 1 when the spin ends.
        val b = config ?: return
        if (animator != null || count == 0) return
        listener?.rotateBefore(null)
        // base is angle minus its rounded remainder modulo 360, the start of the current turn.
        val base = angle - Math.floorMod(angle.roundToInt(), 360)
        // The target leaves sector pos at the top. From angle 0 with 6 sectors and pos 3: -(2·60)
        // = -120, floorMod gives 240, so target is 1080 + 240 = 1320. Sector index 2 then sits at
        // 120 + 1320 = 1440, a multiple of 360.
        val target = base + 3 * 360 + Math.floorMod((-(pos - 1) * step).roundToInt(), 360)
        animator = ValueAnimator.ofFloat(angle, target).apply {
            // Duration grows with the sectors passed. The 1320 degrees above are 22 sectors, so
            // 2200 ms with the default mVarTime of 100.
            duration = ((target - angle) / step * b.mVarTime).toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidate()
                listener?.rotating(it)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Cleared before rotateEnd, so the listener may start another spin at once and
                    // taps work again.
                    animator = null
                    // Keeps the same picture while bringing angle below 360, e.g. 1320 becomes
                    // 240.
                    angle = target % 360
                    listener?.rotateEnd(pos, b.mDeses!![pos - 1])
                }
            })
            start()
        }
    }

    /** A spin still running when the view goes away ends with no result. */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Listeners are removed first because cancel() also fires onAnimationEnd, which would
        // otherwise report a result.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        val b = config ?: return
        if (count == 0) return
        val cx = width / 2f
        val cy = height / 2f
        // The radius is half the smaller side, so the circle fits the view and is centred in it.
        val r = min(cx, cy)
        val oval = RectF(cx - r, cy - r, cx + r, cy + r)
        paint.textSize = b.mTextSize.toFloat()
        paint.textAlign = Paint.Align.CENTER
        for (i in 0 until count) {
            val a = i * step + angle
            // Colours repeat when there are fewer of them than sectors, e.g. 3 colours over 6
            // sectors use each colour twice.
            paint.color = b.mColors!![i % b.mColors!!.size]
            // drawArc counts 0 from three o'clock, so -90 moves the start to the top and -step/2
            // centres the wedge on a. useCenter true fills the wedge down to the centre.
            canvas.drawArc(oval, a - 90 - step / 2, step, true, paint)
            canvas.save()
            // Rotating the canvas by a makes the text sit across the top of its own sector, 0.75
            // of the radius out. save and restore undo the turn before the next sector.
            canvas.rotate(a, cx, cy)
            paint.color = b.mTextColor
            canvas.drawText(b.mDeses!![i], cx, cy - r * 0.75f, paint)
            canvas.restore()
            // A sector with no icon skips the rest of the loop but keeps its colour and text.
            val icon = b.mIcons?.getOrNull(i) ?: continue
            val rad = Math.toRadians(a.toDouble())
            // The icon centre lies 0.45 of the radius out along a, measured clockwise from the
            // top: sin gives x, and minus cos gives y because screen y grows downward.
            val ix = cx + r * 0.45f * sin(rad).toFloat()
            val iy = cy - r * 0.45f * cos(rad).toFloat()
            val s = r / 6
            canvas.save()
            // Only the wheel angle is added here. The icon's own share, i·360/n, was already
            // applied by rotateBitmaps, so together they turn icon i by a.
            canvas.rotate(angle, ix, iy)
            canvas.drawBitmap(icon, null, RectF(ix - s, iy - s, ix + s, iy + s), paint)
            canvas.restore()
        }
        // the pointer at the top
        paint.color = b.mTextColor
        canvas.drawPath(Path().apply {
            // A small triangle: its base, r/6 wide, lies on the rim at the top, and its tip points
            // inward to 0.85r from the centre.
            moveTo(cx - r / 12, cy - r)
            lineTo(cx + r / 12, cy - r)
            lineTo(cx, cy - r * 0.85f)
            close()
        }, paint)
    }

    /**
     * A plain holder of the wheel's settings. Each setter returns the same builder, and so does
     * build, so setConfig keeps a reference to the caller's object.
     */
    class Builder {
        var mColors: Array<Int>? = null
        var mDeses: Array<String>? = null
        var mIcons: MutableList<Bitmap>? = null
        var mType = 1
        /**
         * The sector count n; 0 leaves the wheel blank and inert.
         */
        var mTypeNum = 0
        var mVarTime = 100
        var mTextColor = 0
        var mTextSize = 0

        fun setmColors(colors: Array<Int>) = apply { mColors = colors }
        fun setmDeses(deses: Array<String>) = apply { mDeses = deses }
        fun setmIcons(icons: MutableList<Bitmap>) = apply { mIcons = icons }
        fun setmType(type: Int) = apply { mType = type }
        fun setmTypeNum(num: Int) = apply { mTypeNum = num }
        /** Milliseconds the spin takes per sector passed. */
        fun setmVarTime(time: Int) = apply { mVarTime = time }
        fun setmTextColor(color: Int) = apply { mTextColor = color }
        fun setmTextSize(size: Int) = apply { mTextSize = size }
        fun build() = this
    }

    /**
     * rotateBitmaps makes new bitmaps and leaves the originals untouched. Turning icon i by
     * i·360/n matches sector i only when the list holds n icons.
     */
    companion object {
        /** Icon i turned by i·360/n, so that each one faces out of its sector. */
        @JvmStatic
        fun rotateBitmaps(bitmaps: MutableList<Bitmap>): MutableList<Bitmap> = bitmaps.mapIndexed { i, bmp ->
            val m = Matrix().apply { setRotate(i * 360f / bitmaps.size) }
            // The last argument filters the rotated pixels. When the angle is not a multiple of 90
            // the result is larger than the source, and onDraw scales it into its square.
            Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
        }.toMutableList()
    }
}
