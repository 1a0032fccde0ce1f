package com.dratemex.mobile.client.android.player

/** Playback speed and pitch, 1.0 for normal. */
data class PlaybackParameters(val speed: Float = 1f, val pitch: Float = 1f)
