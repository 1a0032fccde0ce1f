/*
 * Turns each control interaction into a telemetry event and passes it to that player's logEvent.
 * Each event is stamped with the player's current position at the moment of the call. Play/pause
 * taps use their own event class. The other methods go through log, which wraps a UiEventType and
 * named parameters in a UiTelemetryEvent. The manager keeps no state, so one instance can serve
 * any number of players.
 */
package com.dratemex.mobile.client.android.player.ui

import com.dratemex.mobile.client.android.analytics.events.playerui.PlayPauseTapEvent
import com.dratemex.mobile.client.android.analytics.events.playerui.ScrubEventType
import com.dratemex.mobile.client.android.analytics.events.playerui.UiEventType
import com.dratemex.mobile.client.android.analytics.events.playerui.UiTelemetryEvent
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.VDMSPlayer

/** Logs the user's taps and gestures on the player's controls to that player's telemetry. */
class UiTelemetryManager {

    fun logPlayPauseTap(player: VDMSPlayer, play: Boolean) {
        // The action is sent as the string "play" or "pause" rather than as the boolean.
        player.logEvent(PlayPauseTapEvent(if (play) "play" else "pause", player.getCurrentPositionMs()))
    }

    fun logVolumeTap(player: VDMSPlayer, muted: Boolean) {
        log(player, UiEventType.VOLUME_TAP, "muted" to muted)
    }

    fun logChromeToggle(player: VDMSPlayer, hidden: Boolean) {
        log(player, UiEventType.CHROME_TOGGLE, "hidden" to hidden)
    }

    fun logPlaybackScrub(player: VDMSPlayer, durationMs: Long, fromMs: Long, toMs: Long, scrubEventType: ScrubEventType) {
        log(player, UiEventType.PLAYBACK_SCRUB, "durationMs" to durationMs, "fromMs" to fromMs, "toMs" to toMs,
            "scrubType" to scrubEventType)
    }

    fun logPlaybackSkip(player: VDMSPlayer, skipAmountMs: Long) {
        log(player, UiEventType.PLAYBACK_SKIP, "skipAmountMs" to skipAmountMs)
    }

    fun logAudioStreamLanguageChange(player: VDMSPlayer, mediaItem: MediaItem<*, *, *, *, *, *>?, language: String?) {
        // A null media item still logs the event, with a null mediaId in the map.
        log(player, UiEventType.AUDIO_LANGUAGE_CHANGE, "mediaId" to mediaItem?.getId(), "language" to language)
    }

    fun logCaptionsSettingsDeepLink(playerEvent: VDMSPlayer) {
        log(playerEvent, UiEventType.CAPTIONS_SETTINGS_DEEP_LINK)
    }

    private fun log(player: VDMSPlayer, type: UiEventType, vararg params: Pair<String, Any?>) {
        // The parameters become a map keyed by name, so a repeated key keeps its last value. With
        // no parameters, as for the captions deep link, the map is empty.
        player.logEvent(UiTelemetryEvent(type, player.getCurrentPositionMs(), mapOf(*params)))
    }
}
