/*
 * Holds one playback listener that fills in the error message and shows the view, and hides it
 * once playing starts. bind moves that listener from the old player to the new one. handleClick
 * retries the current item and hides the view.
 */
package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.error.VDMSPlayerError
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import com.quatador.mobile.platform.phoenix.core.ViewClickListener

/**
 * Shows the message of the bound player's error; a click retries the current item and hides the
 * view (ViewClickListener, kind 1). Playback, or binding another player, hides it too.
 */
class ErrorHandlingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), IPlayerControl {

    /**
     * Only bind changes this, which keeps it the same player that playbackListener is registered
     * on.
     */
    var player: VDMSPlayer? = null
        private set

    private val playbackListener = object : PlaybackEventListener {
        override fun onPlayerErrorEncountered(error: VDMSPlayerError) {
            text = error.message
            visibility = VISIBLE
        }

        override fun onPlaying() {
            visibility = GONE
        }
    }

    init {
        visibility = GONE
        setOnClickListener(ViewClickListener(this, 1))
    }

    override fun bind(player: VDMSPlayer?) {
        // Detached from the old player first, so its later errors do not show here after
        // rebinding.
        this.player?.removePlaybackEventListener(playbackListener)
        this.player = player
        // A null or released player is stored, but no listener is added to it.
        if (isValidPlayer(player)) {
            player!!.addPlaybackEventListener(playbackListener)
        }
        // Hidden on every bind, so an error from the previous player is not left on screen.
        visibility = GONE
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun handleClick(errorView: ErrorHandlingView, v: View) {
            // With no player, or no current item, nothing is retried, but the view still hides.
            errorView.player?.let { player ->
                if (player.currentMediaItem != null) {
                    player.retry()
                }
            }
            errorView.visibility = GONE
        }
    }
}
