/*
 * Maps between manifest timestamps and player positions by a fixed offset taken from two values
 * captured when playback starts. Creation and each forward translation are logged.
 */
package com.dratemex.mobile.client.android.player

import android.util.Log

import com.dratemex.mobile.client.android.InternalApi

/**
 * a helper to translate manifest time to player timeline time
 */
@InternalApi
internal data class ManifestToVDMSPlayerMSConverter(
    val playerInitialCurrentPositionMs: Long,
    val manifestStartedPlayingTimeMs: Long
) {
    init {
        Log.i("tttime2", "created $this")
    }

    /**
     * Example: playerInitialCurrentPositionMs=5000, manifestStartedPlayingTimeMs=100000 and
     * manifestTimeMs=103000 give offset 3000 and result 8000; earlier manifest times give negative
     * offsets.
     */
    fun translateManifestTimeToCurrentPositionMs(manifestTimeMs: Long): Long {
        val manifestOffset = (manifestTimeMs - manifestStartedPlayingTimeMs)
        val result = playerInitialCurrentPositionMs + manifestOffset
        Log.i(
            "tttime2",
            "translating from manifest time=$manifestTimeMs, manifestOffset=$manifestOffset, " +
                "playerInitialCurrentPositionMs=$playerInitialCurrentPositionMs, " +
                "manifestStartedPlayingTimeMs=$manifestStartedPlayingTimeMs, " +
                "result=$result"
        )
        return result
    }
    /**
     * Inverse of the forward translation, without logging: with the values above, 8000 maps back
     * to 103000.
     */
    fun translateVdmsPlayerTimeToManifestTime(vdmsPlayerTimeMs: Long) = vdmsPlayerTimeMs +
        manifestStartedPlayingTimeMs -
        playerInitialCurrentPositionMs
}
