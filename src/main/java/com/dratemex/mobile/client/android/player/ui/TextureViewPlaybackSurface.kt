package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.dratemex.mobile.client.android.player.BitmapFetchTask

/**
 * A [PlaybackSurface] on a TextureView, used for unprotected content; its frames can be read
 * back, so captureCurrentBitmap hands out the current frame.
 */
open class TextureViewPlaybackSurface(context: Context) : ViewPlaybackSurface() {
    override val view: TextureView = TextureView(context)

    private var textureSurface: Surface? = null

    init {
        view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                textureSurface?.release()
                val surface = Surface(texture)
                textureSurface = surface
                surfacesCreated(arrayOf(surface), width, height)
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
                surfaceWidth = width
                surfaceHeight = height
            }

            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                surfacesDestroyed()
                textureSurface?.release()
                textureSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
    }

    /**
     * For example a 1280x720 view with maxWidth 320 gives 320x180 (or 320x720 without
     * keepAspectRatio); a view not laid out yet gives null.
     */
    override fun captureCurrentBitmap(listener: BitmapFetchTask.Listener, maxWidth: Int, keepAspectRatio: Boolean) {
        if (!view.isAvailable || view.width == 0 || view.height == 0) {
            listener.onBitmapAvailable(null)
            return
        }
        val width = minOf(maxWidth, view.width)
        val height = if (keepAspectRatio) view.height * width / view.width else view.height
        listener.onBitmapAvailable(view.getBitmap(width, height))
    }
}
