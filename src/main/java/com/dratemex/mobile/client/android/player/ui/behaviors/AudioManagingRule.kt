/*
 * Keeps three flags in step with the bound player and the system. hasFocus records a granted
 * request not yet abandoned. canPlay, reported by videoCanPlay, is false only after a transient
 * loss taken while playing. pausedByFocusLoss records whether a regain should resume. Playback
 * events request focus on unmuted play and release it on pause, completion or silence. System
 * focus changes arrive in onAudioFocusChange and drive autoPlayControls. One request object is
 * built up front so the same one is passed to both request and abandon.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.PlaybackUseCase
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.AutoPlayControls
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.Rule

/**
 * Holds the system audio focus while the bound player plays with sound, and gives way to other
 * apps: a transient loss (a call, a navigation prompt) pauses playback and the regain resumes it;
 * a permanent loss pauses it for good. Muted playback takes no focus. A cast session plays on
 * another device and takes none either.
 */
class AudioManagingRule(
    private val autoPlayControls: AutoPlayControls,
    private val playbackUseCase: PlaybackUseCase,
    context: Context,
) : Rule {

    /**
     * Uses the application context, so the rule holds no activity. If the service comes back null,
     * focus is never requested.
     */
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    private var player: VDMSPlayer? = null
    /**
     * canPlay starts true, so playback is allowed until a transient loss says otherwise.
     */
    private var hasFocus = false
    private var canPlay = true
    private var pausedByFocusLoss = false

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { change -> onAudioFocusChange(change) }

    private val focusRequest: AudioFocusRequestCompat =
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(
                        if (playbackUseCase == PlaybackUseCase.AUDIO) AudioAttributesCompat.CONTENT_TYPE_MUSIC
                        else AudioAttributesCompat.CONTENT_TYPE_MOVIE
                    )
                    .build()
            )
            .setOnAudioFocusChangeListener(focusChangeListener)
            .build()

    private val playbackListener = object : PlaybackEventListener {
        override fun onPlaying() {
            // With no player, isMuted is null, not false, so nothing is requested.
            if (player?.isMuted == false) requestFocus()
        }

        // A permanent loss or an ordinary pause clears pausedByFocusLoss first, so those pauses do
        // release focus.
        override fun onPaused() {
            // a pause caused by a transient loss keeps the request, so the regain can resume
            if (!pausedByFocusLoss) abandonFocus()
        }

        override fun onPlayComplete() {
            abandonFocus()
        }

        // A level at or below zero counts as silent and releases focus. A positive level while
        // playing, such as unmuting mid-play, asks for focus again.
        override fun onAudioChanged(currentTimeMillis: Long, audioVol: Float, audioLevel: Float) {
            if (audioLevel <= 0f) {
                abandonFocus()
            } else if (player?.engineState?.inPlayingState() == true) {
                requestFocus()
            }
        }
    }

    override fun bind(player: VDMSPlayer?) {
        this.player?.removePlaybackEventListener(playbackListener)
        // Rebinding the same player keeps focus and flags. A different player, or null, starts
        // fresh and releases focus held for the old one.
        if (this.player !== player) {
            abandonFocus()
            pausedByFocusLoss = false
            canPlay = true
        }
        this.player = player
        player?.addPlaybackEventListener(playbackListener)
    }

    override fun onViewAttachedToWindow(playerView: PlayerView?) {
    }

    override fun onViewDetachedFromWindow(playerView: PlayerView?) {
        // Leaving the window gives focus up even while playing. The flags are left unchanged.
        abandonFocus()
    }

    override fun videoCanPlay(): Boolean = canPlay

    internal fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                hasFocus = true
                canPlay = true
                // Resumes only a pause that a transient loss caused, never one the user made.
                if (pausedByFocusLoss) {
                    pausedByFocusLoss = false
                    autoPlayControls.play()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // A transient loss while not playing is ignored, so a later gain does not start
                // playback the user never had. hasFocus stays true meanwhile, which keeps the
                // request alive for the regain.
                if (player?.engineState?.inPlayingState() == true) {
                    pausedByFocusLoss = true
                    canPlay = false
                    autoPlayControls.pause()
                }
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                // The flag is cleared before pausing, so an onPaused that follows also releases
                // focus. The explicit abandonFocus covers the case where no pause event follows. A
                // second call does nothing once hasFocus is false.
                pausedByFocusLoss = false
                autoPlayControls.pause()
                abandonFocus()
            }
            // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: the system lowers the volume itself
        }
    }

    private fun requestFocus() {
        // The guard allows one request per grant. A cast session never takes focus.
        if (hasFocus || playbackUseCase == PlaybackUseCase.CAST) return
        val manager = audioManager ?: return
        // A delayed or failed result leaves hasFocus false, so the next play or audio change asks
        // again.
        hasFocus = AudioManagerCompat.requestAudioFocus(manager, focusRequest) ==
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun abandonFocus() {
        // Skips abandoning when the last request was not granted or has already been given up, so
        // repeated calls do nothing.
        if (!hasFocus) return
        hasFocus = false
        audioManager?.let { AudioManagerCompat.abandonAudioFocusRequest(it, focusRequest) }
    }
}
