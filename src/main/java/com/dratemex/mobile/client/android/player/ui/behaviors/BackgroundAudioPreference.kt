package com.dratemex.mobile.client.android.player.ui.behaviors

/**
 * Whether a player view's audio may go on when the view leaves the screen: never, or always.
 * The order matches the view's backgroundAudio attribute (0, 1).
 */
enum class BackgroundAudioPreference {
    NEVER,
    ALWAYS
}
