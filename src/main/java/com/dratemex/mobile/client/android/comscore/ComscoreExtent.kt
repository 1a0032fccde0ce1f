package com.dratemex.mobile.client.android.comscore

import behaviorgraph.Extent
import behaviorgraph.Graph
import com.comscore.streaming.StreamingAnalytics
import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.valsatec.behaviorgraph.exception.BehaviorGraphException

/**
 * Comscore stream measurement of one player: the player's telemetry drives a small behavior graph
 * whose side effects tell Comscore's [StreamingAnalytics] when the stream plays, pauses and ends.
 * A new video replaces the analytics instance (a new Comscore stream); the player's release ends it.
 * A failure in a step is reported through [snoopyLogger].
 */
class ComscoreExtent(
    val player: VDMSPlayer,
    var streamingAnalytics: StreamingAnalytics,
    val snoopyLogger: SnoopyEmitter,
) : Extent<ComscoreExtent>(Graph()) {

    private val played = moment("played")
    private val paused = moment("paused")
    private val ended = moment("ended")
    private val newVideo = moment("newVideo")
    private val released = moment("released")

    /** Whether the current stream has been played and not ended yet. */
    private val streaming = state(false, "streaming")

    /** Marks the player's listener as this extent's, so a player gets one extent only. */
    inner class ComscoreTelemetryListener : TelemetryListener {
        override fun onEvent(event: TelemetryEvent) {
            val moment = when (TelemetryEventType.fromString(event.type())) {
                TelemetryEventType.PLAYING, TelemetryEventType.RESUME -> played
                TelemetryEventType.PAUSE_REQUESTED -> paused
                TelemetryEventType.VIDEO_COMPLETED -> ended
                TelemetryEventType.VIDEO_STARTED -> newVideo
                TelemetryEventType.PLAYER_RELEASED -> released
                else -> return
            }
            moment.updateWithAction()
        }
    }

    init {
        behavior().supplies(streaming).demands(played, paused, ended, newVideo, released).runs { extent ->
            when {
                newVideo.justUpdated() -> {
                    extent.step(ReplaceAnalyticsAction(extent))
                    streaming.update(false)
                }
                played.justUpdated() && !streaming.value -> {
                    extent.step(NotifyPlayAction(extent))
                    streaming.update(true)
                }
                paused.justUpdated() && streaming.value -> {
                    extent.step(NotifyPauseAction(extent))
                    streaming.update(false)
                }
                ended.justUpdated() -> {
                    extent.step(NotifyEndAction(extent))
                    streaming.update(false)
                }
                released.justUpdated() -> {
                    extent.step(ReleasePlayerAction(extent))
                    streaming.update(false)
                }
            }
        }
        addToGraph()
        player.addTelemetryListener(ComscoreTelemetryListener())
    }

    /** Runs [action] once the current event is done; a failure is reported, not thrown. */
    private fun step(action: (ComscoreExtent) -> Unit) {
        sideEffect { extent ->
            try {
                action(extent)
            } catch (e: Exception) {
                SnoopyWarningAction(extent, BehaviorGraphException(e.message, e)).invoke(extent)
            }
        }
    }
}
