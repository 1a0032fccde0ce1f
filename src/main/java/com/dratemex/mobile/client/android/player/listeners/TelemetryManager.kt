package com.dratemex.mobile.client.android.player.listeners

import com.dratemex.mobile.client.android.analytics.TelemetryEventDecorator
import com.dratemex.mobile.client.android.analytics.events.player.PauseRequestedEvent
import com.dratemex.mobile.client.android.analytics.events.player.PlayRequestedEvent
import com.dratemex.mobile.client.android.analytics.events.player.PlayingEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoCompletedEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoErrorEvent
import com.dratemex.mobile.client.android.analytics.events.player.VideoStartedEvent
import com.dratemex.mobile.client.android.log.BreadcrumbWithTag
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.error.VDMSPlayerError

/**
 * A player's telemetry hub: it listens to the player's playback, QoS, performance, play-time,
 * cue and video-API events and forwards the player's telemetry events (and a PlayRequestedEvent
 * for each play request, a PauseRequestedEvent for each pause request, a VideoStartedEvent when an item's playback begins, a PlayingEvent each
 * time it plays, a VideoCompletedEvent when it ends and a VideoErrorEvent for each player error), through the decorator, to the analytics listeners. Errors are left as breadcrumbs with the player id.
 */
class TelemetryManager(
    private val player: VDMSPlayer,
    private val telemetryEventDecorator: TelemetryEventDecorator
) : PlaybackEventListener, QoSEventListener, PlaybackPerformanceListener, PlaybackPlayTimeChangedListener,
    CueListener, VideoAPITelemetryListener<MediaItem<*, *, *, *, *, *>> {

    var lastError: VDMSPlayerError? = null
        private set

    fun updateAndForwardToAnalytics(event: TelemetryEvent) {
        event.playingAd = player.isPlayingAd()
        telemetryEventDecorator.onEvent(event)
    }

    override fun onPlayRequest() {
        updateAndForwardToAnalytics(PlayRequestedEvent())
    }

    fun onPauseRequest() {
        updateAndForwardToAnalytics(PauseRequestedEvent())
    }

    override fun onPlaybackBegun() {
        updateAndForwardToAnalytics(VideoStartedEvent(player.currentMediaItem))
    }

    override fun onPlaying() {
        updateAndForwardToAnalytics(PlayingEvent())
    }

    override fun onPlayComplete() {
        updateAndForwardToAnalytics(VideoCompletedEvent(player.currentMediaItem))
    }

    override fun onPlayerErrorEncountered(error: VDMSPlayerError) {
        lastError = error
        updateAndForwardToAnalytics(
            VideoErrorEvent(error.mediaItem ?: player.currentMediaItem, error.code ?: "", error.message, telemetryEventDecorator.videoSession)
        )
        TinyLoggerBase.logBreadcrumbWithTag(
            BreadcrumbWithTag(TAG, "playerId=${player.playerId} error type=${error.errorType} code=${error.code} ${error.message}")
        )
    }

    override fun onVideoApiError(item: MediaItem<*, *, *, *, *, *>?, apiName: String?, errorCode: String?, errorMessage: String?) {
        TinyLoggerBase.logBreadcrumbWithTag(BreadcrumbWithTag(TAG, "video api $apiName failed: $errorCode $errorMessage"))
    }

    companion object {
        private const val TAG = "TelemetryManager"
    }
}
