package com.dratemex.mobile.client.android.player.ui

import android.view.View
import android.widget.ImageView

/** Sizes a view that shows an image (poster) the way the player sizes its video. */
object ScalableViewUtils {
    /** Keep the image's aspect ratio, all of it inside the view. */
    const val MEASURE_FIT = 0
    /** Keep the aspect ratio, filling the view (the image may be cut). */
    const val MEASURE_FILL = 1
    /** Take the size the parent offers, whatever the image's shape. */
    const val MEASURE_STRETCH = 2

    @JvmStatic
    fun convertImageScaleType(scaleType: ImageView.ScaleType?): Int = when (scaleType) {
        ImageView.ScaleType.CENTER_CROP -> MEASURE_FILL
        ImageView.ScaleType.FIT_XY -> MEASURE_STRETCH
        else -> MEASURE_FIT
    }

    /**
     * The width and height for the view. A side the parent leaves open (wrap content or
     * unspecified) follows the image's aspect ratio from the other side, unless stretching; with
     * no image the view keeps the size it measured.
     */
    @JvmStatic
    fun measureScalableView(
        view: View, widthMeasureSpec: Int, heightMeasureSpec: Int, srcWidth: Int, srcHeight: Int, measureScaleType: Int,
    ): IntArray {
        if (srcWidth <= 0 || srcHeight <= 0 || measureScaleType == MEASURE_STRETCH) {
            return intArrayOf(view.measuredWidth, view.measuredHeight)
        }
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var width = view.measuredWidth
        var height = view.measuredHeight
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
            height = width * srcHeight / srcWidth
            if (heightMode == View.MeasureSpec.AT_MOST) height = minOf(height, View.MeasureSpec.getSize(heightMeasureSpec))
        } else if (heightMode == View.MeasureSpec.EXACTLY && widthMode != View.MeasureSpec.EXACTLY) {
            width = height * srcWidth / srcHeight
            if (widthMode == View.MeasureSpec.AT_MOST) width = minOf(width, View.MeasureSpec.getSize(widthMeasureSpec))
        }
        return intArrayOf(width, height)
    }
}
