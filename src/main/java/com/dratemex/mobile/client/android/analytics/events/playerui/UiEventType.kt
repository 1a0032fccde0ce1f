package com.dratemex.mobile.client.android.analytics.events.playerui

/** The kinds of telemetry events that come from the player's UI. */
enum class UiEventType {
    EXPERIENCE_UPDATE,
    PLAY_PAUSE_TAP,
    VOLUME_TAP,
    CHROME_TOGGLE,
    PLAYBACK_SCRUB,
    PLAYBACK_SKIP,
    AUDIO_LANGUAGE_CHANGE,
    CAPTIONS_SETTINGS_DEEP_LINK
}
