package com.dratemex.mobile.client.android.player.ui.behaviors

/**
 * When a player view keeps the screen on. The order matches the view's keepScreenOn attribute.
 */
enum class KeepScreenOnSpec {
    Never,
    WhenPlaying,
    Always;

    companion object {
        @JvmField
        val default = WhenPlaying
    }
}
