package com.dratemex.mobile.client.android.analytics.events.player

/** The kinds of player telemetry events; an event's type() is the name of its kind. */
enum class TelemetryEventType {
    AD_BREAK_COMPLETE,
    AD_CLICKTHROUGH_OPENED,
    AD_COMPLETE,
    AD_MORE_INFO_BUTTON_TAP,
    AD_OVERLAY_INFO,
    AD_PLAYBACK_PAUSED,
    AD_PLAYBACK_RESUMED,
    AD_SKIP_BUTTON_TAP,
    CLEAR_VIDEO_SURFACE,
    CLOSED_CAPTION_SETTING,
    CLOSED_CAPTIONS_AVAILABLE,
    CONTAINER_LAYOUT_CHANGED,
    CONTAINER_VIEW_CHANGED,
    CONTENT_STARTED,
    FIRSTFRAME_RENDERED,
    LIVE_IN_STREAM_BREAK_ITEM_CREATED,
    LIVE_IN_STREAM_BREAK_ITEM_STARTED,
    MID_PLAYBACK_CONTENT_COMPLETE,
    MORE_INFO_VIEW_CREATED,
    OM_DISABLED,
    PAUSE_REQUESTED,
    PLAYER_RELEASED,
    PLAYING,
    PLAY_REQUESTED,
    RESUME,
    SSAI_META,
    VIDEO_API,
    VIDEO_COMPLETED,
    VIDEO_ERROR,
    VIDEO_PREPARED,
    VIDEO_PROGRESS,
    VIDEO_STARTED,
    YSNT,
    ADS_LOADER_INITIALIZED,
    IMA_CONTENT_RESUME,
    MUTE_CHANGE,
    NO_AD_FOUND,
    PLAYER_REQUESTED,
    SURFACE_CHANGED,
    VIDEO_ANNOTATION_WEBVIEW_CREATED,

    // The player's UI events (UiEventType) pass the same listeners, which switch on every kind.
    EXPERIENCE_UPDATE,
    PLAY_PAUSE_TAP,
    VOLUME_TAP,
    CHROME_TOGGLE,
    PLAYBACK_SCRUB,
    PLAYBACK_SKIP,
    AUDIO_LANGUAGE_CHANGE,
    CAPTIONS_SETTINGS_DEEP_LINK;

    companion object {
        /** The kind named [type], or null when no kind has that name. */
        @JvmStatic
        fun fromString(type: String?): TelemetryEventType? = entries.firstOrNull { it.name == type }
    }
}
