/*
 * Draws a translucent overlay across the whole view, leaving a clear circle around one target
 * point. updateTarget replaces the circle in a single path and invalidates the view. onDraw then
 * fills that path with the overlay paint, and because the fill is inverted, the paint covers
 * everything outside the circle. The overlay colour is chosen once, at construction, from the
 * night-mode check.
 */
package com.valsatec.article.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.valsatec.article.ui.utils.ThemeUtils

class SpotlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {
    private lateinit var target: SpotlightTarget

    private val overlayPaint = Paint().apply {
        // Both colours use alpha 153 of 255; a later theme change does not recolour an existing
        // view.
        color = if (!ThemeUtils.isNightMode(context)) Color.argb(
            153,
            0,
            0,
            0
        ) else Color.argb(
            153,
            33,
            54,
            63
        )
    }
    private val overlayPath = Path().apply {
        // The inverse fill paints outside the circle, so the circle becomes the clear spotlight.
        fillType = Path.FillType.INVERSE_WINDING
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPath(overlayPath, overlayPaint)
    }

    internal fun updateTarget(t: SpotlightTarget) {
        target = t
        // Clearing first keeps exactly one circle in the path.
        overlayPath.reset()
        overlayPath.addCircle(
            target.x.toFloat(), target.y.toFloat(),
            target.r.toFloat(), Path.Direction.CW
        )
        invalidate()
    }

    data class SpotlightTarget(
        val x: Int,
        val y: Int,
        val r: Int
    ) {
        /**
         * These are the circle's bounding box; for x=50, y=80 and r=20 they are left 30, top 60,
         * right 70 and bottom 100.
         */
        val left = x - r
        val top = y - r
        val right = x + r
        val bottom = y + r

        override fun toString(): String {
            return "SpotlightTarget(x=$x, y=$y, r=$r)"
        }
    }
}
