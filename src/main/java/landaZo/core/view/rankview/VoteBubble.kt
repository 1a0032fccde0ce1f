/*
 * Draws a burst centered in the view: a filled circle, a thin outline circle and five rays, all
 * growing together in one animation. start() copies the current width and color into three paints,
 * resets the four geometry fields and runs a ValueAnimator whose update listener recomputes them
 * and invalidates. draw() only paints whatever those fields hold, so color must be set before
 * start(). Later changes to color reach the paints only on the next start().
 */
package landaZo.core.view.rankview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

@Suppress("MagicNumber", "UnusedPrivateProperty")
internal class VoteBubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Animation length in ms; it defaults to the platform short animation time and is read only
     * when start() builds the animator.
     */
    var duration: Long
    private var animator: ValueAnimator? = null
    private val fillPaint = Paint()
    internal val strokePaint = Paint()
    private val rayPaint = Paint()
    internal var fillRadius = 0f
    internal var strokeRadius = 0f
    internal var rayOffset = 0f
    internal var rayLength = 0f

    @ColorInt
    var color: Int = Color.WHITE

    init {
        duration =
            context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }

    fun cancel() {
        animator?.cancel()
    }

    fun start() {
        // All sizes scale from 70% of the measured width, so start() needs a measured view; with
        // width 100, edge is 70, rays are 3.5 px thick, and at the end the fill radius is 42 and
        // the outline radius 70.
        val edge = measuredWidth * 0.7f
        val color = color

        fillPaint.color = color
        fillPaint.style = Paint.Style.FILL

        strokePaint.color = color
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 1f

        rayPaint.color = color
        rayPaint.style = Paint.Style.STROKE
        rayPaint.strokeWidth = edge * 0.05f

        fillRadius = 0f
        strokeRadius = 0f
        rayOffset = 0f
        rayLength = 0f

        // The listener works from animatedFraction, 0 to 1, rather than from this 0..edge value.
        val animator = ValueAnimator.ofFloat(0f, edge)
        animator.addUpdateListener {
            fillRadius = edge * (animator.animatedFraction * 0.6f)
            strokeRadius = edge * (animator.animatedFraction * 1.0f)

            // Each ray's inner end moves from 30% to 70% of edge and its outer end from 30% to
            // 100%; at fraction 0.5 with edge 70, a ray spans 35 to 45.5 px from the center.
            rayOffset = edge * (0.3f + (animator.animatedFraction * 0.4f))
            rayLength = edge * (0.3f + (animator.animatedFraction * 0.7f))

            invalidate()
        }
        animator.duration = duration
        animator.start()
        this.animator = animator
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val x = width / 2f
        val y = height / 2f
        // Zero sizes, as right after a reset, skip the drawing.
        if (fillRadius > 0f) canvas.drawCircle(x, y, fillRadius, fillPaint)
        if (strokeRadius > 0f) canvas.drawCircle(x, y, strokeRadius, strokePaint)
        if (rayLength > 0f) {
            // Five rays, rotated 72 degrees apart around the center
            for (i in 1..5) {
                val startX = x + rayOffset
                val stopX = x + rayLength

                canvas.drawLine(startX, y, stopX, y, rayPaint)
                // Each pass draws a ray to the right and then turns the canvas; five turns of 72
                // degrees add up to 360, so the canvas ends in its starting orientation without
                // save/restore.
                canvas.rotate(72f, x, y)
            }
        }
    }
}
