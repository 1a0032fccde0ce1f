package com.dratemex.mobile.client.android.player

import android.graphics.Bitmap
import android.view.TextureView

/**
 * Reads the frame a TextureView shows, scaled down to at most maxWidth pixels wide.
 */
class BitmapFetchTask(private val textureView: TextureView, private val maxWidth: Int) {

    fun interface Listener {
        fun onBitmapAvailable(bitmap: Bitmap?)
    }

    /**
     * For example a 1280x720 view with maxWidth 320 gives a 320x180 bitmap; a view not drawn yet
     * gives null.
     */
    fun fetch(listener: Listener) {
        val width = textureView.width
        val height = textureView.height
        if (!textureView.isAvailable || width <= 0 || height <= 0) {
            listener.onBitmapAvailable(null)
            return
        }
        val targetWidth = if (maxWidth in 1 until width) maxWidth else width
        val targetHeight = (height.toLong() * targetWidth / width).toInt().coerceAtLeast(1)
        listener.onBitmapAvailable(textureView.getBitmap(targetWidth, targetHeight))
    }
}
