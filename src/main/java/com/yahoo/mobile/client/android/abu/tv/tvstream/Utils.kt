/*
 * Holds a shared portrait ratio constant and a View extension that clips the view to a rounded
 * rectangle.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.yahoo.mobile.client.android.abu.tv.R

internal const val DEFAULT_RATIO_FOR_PORTRAIT = 16f / 9f

/**
 * The outline reads the view's width and height each time it is requested, not once at setup.
 */
fun View.makeRoundRectOutline(radius: Float = resources.getDimension(R.dimen.tv_p13n_stream_video_radius)) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without this flag the outline would be set but drawing would not be clipped to it.
    clipToOutline = true
}
