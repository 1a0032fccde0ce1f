package com.dratemex.mobile.client.android.player.ui

import android.graphics.Bitmap
import android.view.Surface
import android.view.ViewGroup
import com.dratemex.mobile.client.android.player.BitmapFetchTask

/**
 * Where a player draws its video: a view in the player's layout that hands out the [Surface]s
 * the player renders into and tells [Listener]s when they come and go.
 */
interface PlaybackSurface {
    val surfaces: Array<Surface>?
    val surfaceWidth: Int
    val surfaceHeight: Int

    fun addListener(listener: Listener?)

    fun removeListener(listener: Listener?)

    /**
     * An invalid surface has no frame of the current item drawn yet.
     */
    fun setIsValid(valid: Boolean)

    /**
     * Keeps the surface when its view is detached, so a re-attached view shows the last frame.
     */
    fun reuseOnDetach()

    fun setVideoScaleType(scaleType: Int)

    fun addToFrame(frame: ViewGroup)

    fun detach()

    fun release()

    /**
     * Hands the current frame, at most maxWidth wide, to the listener; null when the surface
     * cannot be read.
     */
    fun captureCurrentBitmap(listener: BitmapFetchTask.Listener, maxWidth: Int, keepAspectRatio: Boolean)

    interface Listener {
        fun onSurfacesCreated(surfaces: Array<Surface>)

        fun onSurfacesDestroyed(surfaces: Array<Surface>)
    }

    abstract class Base : Listener {
        override fun onSurfacesCreated(surfaces: Array<Surface>) {}

        override fun onSurfacesDestroyed(surfaces: Array<Surface>) {}
    }

    fun interface BitmapCapture {
        fun onBitmapCaptured(bitmap: Bitmap)
    }
}
