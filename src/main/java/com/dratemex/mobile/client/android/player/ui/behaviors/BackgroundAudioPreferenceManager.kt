package com.dratemex.mobile.client.android.player.ui.behaviors

import android.content.Context
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * Applies a view's background-audio preference to its player: without background audio the
 * player pauses when the view leaves the window.
 */
class BackgroundAudioPreferenceManager(private val context: Context) {
    private var player: VDMSPlayer? = null
    private var preference = BackgroundAudioPreference.NEVER
    var isAttached = false
        private set

    val isBackgroundAudioEnabled: Boolean
        get() = preference == BackgroundAudioPreference.ALWAYS

    fun bind(player: VDMSPlayer?) {
        this.player = player
    }

    fun updateBackgroundAudioPreference(preference: BackgroundAudioPreference) {
        this.preference = preference
    }

    fun onAttachedToWindow() {
        isAttached = true
    }

    fun onDetachedFromWindow() {
        isAttached = false
        if (!isBackgroundAudioEnabled) {
            player?.pause()
        }
    }
}
