/*
 * Draws a burst shape: a filled ring between an outer and an inner radius, plus five radial lines
 * reaching out to a sector radius, each radius being a progress fraction of half the view's width.
 * Each frame is drawn into an offscreen bitmap made in onSizeChanged and then copied onto the
 * view's canvas. The companion Property objects let an animator drive the three progress values,
 * and every set posts an invalidate so the next frame shows the change.
 */
package landaZo.core.view.rankview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.Property
import android.view.View

import androidx.annotation.ColorInt

import kotlin.math.cos
import kotlin.math.sin

internal class CircleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    /**
     * Offscreen canvas backed by bitmap; both stay null until the first onSizeChanged creates
     * them.
     */
    private var canvas: Canvas? = null
    private var bitmap: Bitmap? = null

    /**
     * Fractions of radius; for example radius 50 and outerCircleRadiusProgress 0.6 give an outer
     * circle of radius 30.
     */
    internal var outerCircleRadiusProgress = 0f
    internal var innerCircleRadiusProgress = 0f
    internal var sectorRadiusProgress = 0f

    private var requestedWidth = 0
    private var requestedHeight = 0
    private var radius = 0

    private val fillPaint = Paint().also {
        it.style = Paint.Style.FILL
        it.isAntiAlias = true
    }
    private val clearPaint = Paint().also {
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        it.isAntiAlias = true
    }
    private val linePaint = Paint().also {
        it.style = Paint.Style.FILL
        it.strokeWidth = 4f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = (this.width / 2).toFloat()
        val cy = (this.height / 2).toFloat()

        // Wipes the previous frame from the offscreen bitmap; CLEAR ignores the colour, so every
        // pixel becomes transparent.
        this.canvas?.drawColor(0xFFFFFF, PorterDuff.Mode.CLEAR)
        this.canvas?.drawCircle(cx, cy, this.radius * this.outerCircleRadiusProgress, this.fillPaint)
        // The CLEAR xfermode cuts a transparent hole out of the filled circle, leaving a ring, and
        // the extra pixel makes the hole one pixel wider than innerRadius.
        this.canvas?.drawCircle(cx, cy, this.radius * this.innerCircleRadiusProgress + 1, this.clearPaint)

        val innerRadius = this.radius * this.innerCircleRadiusProgress
        val sectorRadius = this.radius * this.sectorRadiusProgress

        // Angles in radians of the lines drawn between the inner and the sector radius
        val sectorAngles = listOf(5.23, 4.19, 0.52, 1.57, 2.62)
        // Each line runs along its angle from the inner radius to the sector radius; the view's y
        // axis points down, so the angle 1.57 yields a line below the centre.
        sectorAngles.forEach { angle ->
            this.canvas?.drawLine(cx + (innerRadius * cos(angle)).toFloat(),
                cy + (innerRadius * sin(angle)).toFloat(),
                cx + (sectorRadius * cos(angle)).toFloat(),
                cy + (sectorRadius * sin(angle)).toFloat(),
                linePaint)
        }

        // Copies the finished offscreen frame onto the view's own canvas at its top-left corner.
        canvas.drawBitmap(this.bitmap!!, 0f, 0f, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A size from setSize replaces the measured one only when both values are non-zero;
        // otherwise the default View measurement stands.
        if (this.requestedWidth != 0 && this.requestedHeight != 0) {
            setMeasuredDimension(this.requestedWidth, this.requestedHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        radius = w / 2
        // The bitmap is square with side equal to the width, matching radius as half the width,
        // and a new bitmap replaces the old one on every size change.
        bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
    }

    fun setCircleColor(@ColorInt color: Int) {
        fillPaint.color = color
        linePaint.color = color
        invalidate()
    }

    fun setSize(width: Int, height: Int) {
        this.requestedWidth = width
        this.requestedHeight = height
        invalidate()
    }

    companion object {

        /**
         * Animatable properties by name; each setter stores the value and calls postInvalidate,
         * which may be called from outside the UI thread.
         */
        val INNER_CIRCLE_RADIUS_PROGRESS = object : Property<CircleView, Float>(Float::class.java, "innerCircleRadiusProgress") {
            override fun get(`object`: CircleView): Float {
                return `object`.innerCircleRadiusProgress
            }

            override fun set(`object`: CircleView, value: Float) {
                `object`.innerCircleRadiusProgress = value
                `object`.postInvalidate()
            }
        }

        val OUTER_CIRCLE_RADIUS_PROGRESS = object : Property<CircleView, Float>(Float::class.java, "outerCircleRadiusProgress") {
            override fun get(`object`: CircleView): Float {
                return `object`.outerCircleRadiusProgress
            }

            override fun set(`object`: CircleView, value: Float) {
                `object`.outerCircleRadiusProgress = value
                `object`.postInvalidate()
            }
        }

        val SECTOR_RADIUS_PROGRESS = object : Property<CircleView, Float>(Float::class.java, "sectorRadiusProgress") {
            override fun get(`object`: CircleView): Float {
                return `object`.sectorRadiusProgress
            }

            override fun set(`object`: CircleView, value: Float) {
                `object`.sectorRadiusProgress = value
                `object`.postInvalidate()
            }
        }
    }
}
