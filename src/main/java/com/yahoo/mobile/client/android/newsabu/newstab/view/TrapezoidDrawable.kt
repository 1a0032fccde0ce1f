/*
 * Fills a trapezoid over its bounds with a diagonal two-color gradient, with one corner pulled in
 * by a padding inset. The type fixed at construction picks which edge is shortened; an unknown
 * type draws nothing. setPadding and setColors only store values that are read on the next draw,
 * so callers must invalidate the view themselves.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

class TrapezoidDrawable(private var mType: Int) : Drawable() {
    private var mColor = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
    private var mPadding = Rect(0, 0, 0, 0)

    override fun draw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)
        val rect = bounds
        val path = Path()
        when (mType) {
            SHORTER_BOTTOM_RIGHT -> {
                // Only the bottom edge is shortened: with bounds 0..100 and padding.right 12, the
                // top runs to 100 and the bottom stops at 88.
                val shorterRight = rect.right - mPadding.right
                path.moveTo(rect.left.toFloat(), rect.top.toFloat())
                path.lineTo(rect.right.toFloat(), rect.top.toFloat())
                path.lineTo(shorterRight.toFloat(), rect.bottom.toFloat())
                path.lineTo(rect.left.toFloat(), rect.bottom.toFloat())
            }
            SHORTER_TOP_LEFT -> {
                // The top edge starts padding.left in from the left, while the bottom spans the
                // full width.
                val shorterLeft = rect.left + mPadding.left
                path.moveTo(shorterLeft.toFloat(), rect.top.toFloat())
                path.lineTo(rect.right.toFloat(), rect.top.toFloat())
                path.lineTo(rect.right.toFloat(), rect.bottom.toFloat())
                path.lineTo(rect.left.toFloat(), rect.bottom.toFloat())
            }
            else -> {
                return
            }
        }
        path.close()

        val paint = Paint()
        // The gradient runs from bottom-left to top-right, measured from (0, 0) using the bounds'
        // height and width; CLAMP extends the end colors past the ends.
        paint.shader = LinearGradient(0f,
                                      rect.height() * 1.0f,
                                      rect.width() * 1.0f,
                                      0f,
                                      intArrayOf(mColor[0], mColor[1]),
                                      floatArrayOf(0f, 1f),
                                      Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        // Reported as translucent because the area outside the trapezoid stays transparent.
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Keeps the Rect passed in; only the right inset matters for SHORTER_BOTTOM_RIGHT, and only
     * the left inset for SHORTER_TOP_LEFT.
     */
    fun setPadding(padding: Rect) {
        mPadding = padding
    }

    fun setColors(colorStart: Int,
                  colorEnd: Int) {
        mColor = intArrayOf(colorStart, colorEnd)
    }

    companion object {
        const val SHORTER_BOTTOM_RIGHT = 1
        const val SHORTER_TOP_LEFT = 2
        private const val TAG = "TrapezoidDrawable"

    }

}
