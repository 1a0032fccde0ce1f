package com.dratemex.mobile.client.android.player

import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

import androidx.media3.common.AdViewProvider

import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.listeners.CueListener
import com.dratemex.mobile.client.android.player.listeners.MultiAudioLanguageListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener
import com.dratemex.mobile.client.android.player.listeners.QoSEventListener
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener
import com.dratemex.mobile.client.android.player.ui.PlaybackSurface

/**
 * The SDK's video player: plays a list of media items (with their ad breaks) on a surface and
 * reports what happens to its listeners.
 */
interface VDMSPlayer {

    /** The state of the engine under the player. */
    interface EngineState {
        fun inIdleState(): Boolean
        fun inPlayingState(): Boolean
        fun inPausedState(): Boolean
        fun inErrorState(): Boolean
        fun inCompleteState(): Boolean
    }

    /** Where the current item's ad breaks are, in milliseconds of content time. */
    interface AdBreaksProvider {
        fun getAdBreaksTime(): List<Int>
        fun hasWatchedAdBreak(timeMs: Int): Boolean
    }

    fun getPlayerId(): String?
    fun setSource(mediaItem: MediaItem<*, *, *, *, *, *>?)
    fun setSource(items: List<MediaItem<*, *, *, *, *, *>>?)
    fun addMediaSources(mediaItemsToAppend: List<MediaItem<*, *, *, *, *, *>>)
    fun getAllMediaItems(): List<MediaItem<*, *, *, *, *, *>>
    fun getCurrentMediaItem(): MediaItem<*, *, *, *, *, *>?
    fun getCurrentBreakItem(): BreakItem?
    fun getCurrentContentType(): Int
    fun getAdBreaks(): AdBreaksProvider?
    fun getEngineState(): EngineState
    fun getPlayerState(): VDMSPlayerStateSnapshot
    fun restorePlayerState(vdmsPlayerStateSnapshot: VDMSPlayerStateSnapshot)

    fun prepareToPlay(videoIndex: Int, startTime: Long)
    fun play()
    fun pause()
    fun stop()
    fun seek(seekToMillis: Long)
    fun retry()
    fun release()
    fun isReleased(): Boolean
    fun skipAd()
    fun cancelAd()

    fun getCurrentPositionMs(): Long
    fun getDurationMs(): Long
    fun getBufferedDurationMs(): Long
    fun hasPlaybackBegun(): Boolean
    fun isInitiallyBuffering(): Boolean
    fun isLive(): Boolean
    fun isPlayingAd(): Boolean
    fun isContentProtected(): Boolean
    fun isMuted(): Boolean
    fun getAudioLevel(): Float
    fun setAudioLevel(level: Float)
    fun setPlaybackParameter(playbackParameters: PlaybackParameters)
    fun setMaxAdsBitRateBps(maxAdsBitRateInBps: Int)
    fun updatePreferredAudioLanguage(preferredAudioLanguage: String)
    fun updateWithMediaTrack(mediaTrack: MediaTrack)
    fun setAdViewProvider(adViewProvider: AdViewProvider?)

    fun getPlaybackSurface(): PlaybackSurface?
    fun setPlaybackSurface(playbackSurface: PlaybackSurface?)
    fun setVideoSurface(surface: Surface)
    fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder)
    fun setVideoSurfaceView(surfaceView: SurfaceView)
    fun setVideoTextureView(textureView: TextureView)
    fun clearVideoSurface()
    fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder)
    fun clearVideoSurfaceView(surfaceView: SurfaceView)
    fun clearVideoTextureView(textureView: TextureView)

    fun logEvent(event: TelemetryEvent)
    fun getTelemetryListeners(): Set<TelemetryListener>
    fun addTelemetryListener(telemetryListener: TelemetryListener)
    fun removeTelemetryListener(telemetryListener: TelemetryListener)
    fun addVDMSPlayerListener(playerListener: VDMSPlayerListener)
    fun removeVDMSPlayerListener(playerListener: VDMSPlayerListener)
    fun addPlaybackEventListener(playbackEventListener: PlaybackEventListener?)
    fun removePlaybackEventListener(playbackEventListener: PlaybackEventListener)
    fun addPlaybackPlayTimeChangedListener(playbackPlayTimeChangedListener: PlaybackPlayTimeChangedListener?)
    fun removePlaybackPlayTimeChangedListener(playbackPlayTimeChangedListener: PlaybackPlayTimeChangedListener)
    fun addQoSEventListener(qoSEventListener: QoSEventListener?)
    fun removeQoSEventListener(qoSEventListener: QoSEventListener)
    fun addCueListener(cueListener: CueListener)
    fun removeCueListener(cueListener: CueListener)
    fun addMultiAudioLanguageListener(multiAudioLanguageListener: MultiAudioLanguageListener)
    fun removeMultiAudioLanguageListener(multiAudioLanguageListener: MultiAudioLanguageListener)
}
