package com.dratemex.mobile.client.android.player.ui

import android.view.Surface
import android.view.View

/** The view a player renders into, and the surfaces it offers as they come and go. */
interface PlaybackSurface {
    fun getView(): View

    fun setListener(listener: Listener?)

    interface Listener {
        fun onSurfacesCreated(surfaces: Array<Surface>)

        fun onSurfacesDestroyed(surfaces: Array<Surface>)
    }
}
