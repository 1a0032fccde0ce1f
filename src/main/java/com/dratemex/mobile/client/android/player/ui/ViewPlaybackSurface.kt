/*
 * Holds what a playback surface reports: the current surfaces and their size. Subclasses set these
 * through surfacesCreated and surfacesDestroyed as their view's surface appears and disappears,
 * and each change is relayed to the registered listeners. addToFrame and detach move the one view
 * between frames. release drops the surfaces and all listeners.
 */
package com.dratemex.mobile.client.android.player.ui

import android.view.Surface
import android.view.View
import android.view.ViewGroup
import com.dratemex.mobile.client.android.player.BitmapFetchTask
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A [PlaybackSurface] backed by one view; subclasses report their surfaces through
 * [surfacesCreated] and [surfacesDestroyed].
 */
abstract class ViewPlaybackSurface : PlaybackSurface {
    abstract val view: View

    /**
     * A copy-on-write set holds each listener once. It also lets a listener add or remove
     * listeners during a callback without breaking the iteration.
     */
    private val listeners = CopyOnWriteArraySet<PlaybackSurface.Listener>()
    override var surfaces: Array<Surface>? = null
        protected set
    override var surfaceWidth: Int = 0
        protected set
    override var surfaceHeight: Int = 0
        protected set
    /**
     * isValid, reuseOnDetach and scaleType are only stored here. reuseOnDetach, once set, never
     * goes back to false.
     */
    var isValid = false
        private set
    var reuseOnDetach = false
        private set
    var scaleType = 0
        private set

    override fun addListener(listener: PlaybackSurface.Listener?) {
        listener?.let { listeners.add(it) }
    }

    override fun removeListener(listener: PlaybackSurface.Listener?) {
        listener?.let { listeners.remove(it) }
    }

    override fun setIsValid(valid: Boolean) {
        isValid = valid
    }

    override fun reuseOnDetach() {
        reuseOnDetach = true
    }

    override fun setVideoScaleType(scaleType: Int) {
        this.scaleType = scaleType
    }

    override fun addToFrame(frame: ViewGroup) {
        // Re-adding to the same frame is skipped, so repeated calls do not remove and re-add the
        // view. Index 0 places it behind the frame's other children, so controls draw over the
        // video.
        if (view.parent !== frame) {
            (view.parent as? ViewGroup)?.removeView(view)
            frame.addView(view, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun detach() {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun release() {
        surfaces = null
        listeners.clear()
    }

    override fun captureCurrentBitmap(listener: BitmapFetchTask.Listener, maxWidth: Int, keepAspectRatio: Boolean) {
        // By default no frame is captured. Subclasses whose view can read frames back override
        // this.
        listener.onBitmapAvailable(null)
    }

    protected fun surfacesCreated(surfaces: Array<Surface>, width: Int, height: Int) {
        this.surfaces = surfaces
        surfaceWidth = width
        surfaceHeight = height
        listeners.forEach { it.onSurfacesCreated(surfaces) }
    }

    protected fun surfacesDestroyed() {
        // A second destroy with no create in between notifies no one. Listeners receive the old
        // array before the field is cleared.
        val old = surfaces ?: return
        listeners.forEach { it.onSurfacesDestroyed(old) }
        surfaces = null
    }
}
