package com.dratemex.mobile.client.android.player

/**
 * Selects a track the player reported (caption, audio or video quality).
 */
interface MediaTrackUpdater {
    fun updateWithMediaTrack(mediaTrack: MediaTrack)
}
