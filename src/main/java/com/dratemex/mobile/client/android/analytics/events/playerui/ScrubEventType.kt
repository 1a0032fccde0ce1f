package com.dratemex.mobile.client.android.analytics.events.playerui

/** What the user scrubbed the play head with. */
enum class ScrubEventType {
    SEEK_BAR
}
