/*
 * Displays an image scaled to cover the whole padded view area. Its top edge stays aligned: extra
 * width is cut equally from both sides, extra height only from the bottom. A new drawable sets a
 * dirty flag, and recomputeImgMatrix rebuilds the matrix from setImageDrawable, setFrame and
 * onLayout. Once a positive scale is reached, it skips work until the next drawable.
 */
package com.yahoo.mobile.client.android.abu.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Top align image for ImageView.
 */
class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val TAG: String = "TopCropImageView"

    /**
     * Set by each new drawable, and cleared only after a usable matrix is applied.
     */
    private var needRecomputeMatrix = false

    init {
        super.setScaleType(ScaleType.MATRIX)
    }

    private fun recomputeImgMatrix() {
        // Stops if another scale type was set after init, leaving the image as that type draws it.
        if (!needRecomputeMatrix || scaleType != ScaleType.MATRIX) {
            return
        }

        val drawable = drawable ?: return

        val matrix = imageMatrix
        val scaleFactor: Float
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom
        val dwidth = drawable.intrinsicWidth
        val dheight = drawable.intrinsicHeight

        // Generate the required transform.
        if (dwidth * height > width * dheight) {
            // Picks the larger scale so both sides are covered; a 100x100 view with a 200x100
            // drawable compares 20000 > 10000 and scales by 100/100 = 1.0.
            scaleFactor = height.toFloat() / dheight.toFloat()
        } else {
            // For a 100x200 drawable, 10000 > 20000 is false, so the scale is 100/100 = 1.0 and
            // the 200-pixel height is cut off below.
            scaleFactor = width.toFloat() / dwidth.toFloat()
        }

        matrix.setScale(scaleFactor, scaleFactor)

        // Center horizontally; the image stays aligned at the top
        val targetWidth = scaleFactor * dwidth.toFloat()
        // With that 200-pixel scaled width in a 100-pixel view, offsetX is 50, shifting the image
        // left so equal halves overflow each side.
        if (targetWidth > width) {
            val offsetX = (targetWidth -
                    width.toFloat()) / 2f
            matrix.postTranslate(-offsetX, 0f)
        }

        imageMatrix = matrix

        // Before layout, width and height are 0, which gives scale 0, so the flag stays set and a
        // later setFrame or onLayout retries.
        if (scaleFactor > 0f) {
            needRecomputeMatrix = false
            invalidate()
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)

        recomputeImgMatrix()
    }

    /**
     * Runs before super.setFrame, so the sizes are still the old ones; onLayout recomputes after
     * the new frame is applied.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        recomputeImgMatrix()

        return super.setFrame(l, t, r, b)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // Marks the matrix stale, since the new drawable's intrinsic size may differ.
        needRecomputeMatrix = true

        recomputeImgMatrix()
    }

}
