/*
 * Draws three dots centred in the view and lights one at a time with an endlessly repeating
 * ValueAnimator that runs from 0 to 3 over each 900 ms cycle. Attach and visibility changes go
 * through updateAnimation, which runs the animator only while the view is attached and shown and
 * cancels it otherwise. Detaching cancels it directly. The update listener redraws only when the
 * lit dot changes.
 */
package com.yahoo.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Indeterminate progress shown as a row of three dots, one of them lit in turn while the view is
 * visible and attached.
 */
class DottedFujiProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val DOTS = 3
        private const val CYCLE_MS = 900L
    }

    private val density = resources.displayMetrics.density
    private val dotRadius = 4 * density
    private val dotGap = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }
    private var litDot = 0

    // Made on first start; the constructor may already report a visibility change.
    private var animator: ValueAnimator? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Three diameters plus two gaps, plus padding. At density 2 the radius is 8 px and the gap
        // 16 px, giving 48 + 32 = 80 px wide and 16 px high before padding.
        val width = (DOTS * 2 * dotRadius + (DOTS - 1) * dotGap).toInt() + paddingLeft + paddingRight
        val height = (2 * dotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rowWidth = DOTS * 2 * dotRadius + (DOTS - 1) * dotGap
        // Centres the dot row horizontally; cx starts at the first dot's centre, one radius in
        // from the row's left edge.
        var cx = (width - rowWidth) / 2 + dotRadius
        val cy = height / 2f
        for (i in 0 until DOTS) {
            paint.alpha = if (i == litDot) 255 else 90
            canvas.drawCircle(cx, cy, dotRadius, paint)
            cx += 2 * dotRadius + dotGap
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) {
            val running = animator ?: ValueAnimator.ofInt(0, DOTS).apply {
                duration = CYCLE_MS
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener {
                    // ofInt(0, DOTS) can reach 3 at the end of a cycle, so the value is clamped to
                    // the last dot index, 2.
                    val dot = (it.animatedValue as Int).coerceAtMost(DOTS - 1)
                    if (dot != litDot) {
                        litDot = dot
                        invalidate()
                    }
                }
            }.also { animator = it }
            // Repeated visibility callbacks therefore do not restart a running animation from the
            // first dot.
            if (!running.isStarted) running.start()
        } else {
            animator?.cancel()
        }
    }
}
