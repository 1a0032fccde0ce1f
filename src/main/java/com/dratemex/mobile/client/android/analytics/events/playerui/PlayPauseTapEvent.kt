package com.dratemex.mobile.client.android.analytics.events.playerui

/** The user tapped play or pause; [action] is "play" or "pause". */
class PlayPauseTapEvent(val action: String, positionMs: Long) :
    UiTelemetryEvent(UiEventType.PLAY_PAUSE_TAP, positionMs, mapOf("action" to action))
