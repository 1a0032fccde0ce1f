package com.dratemex.mobile.client.android.player

/** Playback speed, 1.0 for normal. */
data class PlaybackParameters(val playbackSpeed: Float = 1f)
