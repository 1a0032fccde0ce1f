package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * A [PlaybackSurface] on a SurfaceView, used for protected content (its frames cannot be read
 * back, so captureCurrentBitmap gives null).
 */
class SurfaceViewPlaybackSurface(context: Context) : ViewPlaybackSurface() {
    override val view: SurfaceView = SurfaceView(context)

    init {
        view.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfacesCreated(arrayOf(holder.surface), view.width, view.height)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                surfaceWidth = width
                surfaceHeight = height
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfacesDestroyed()
            }
        })
    }
}
