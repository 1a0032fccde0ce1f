package com.dratemex.mobile.client.android.player

/**
 * What a player is playing and where, so that another player (or the same one later) can carry
 * on from there: the item index, the position in it, and whether it was to play.
 */
data class VDMSPlayerStateSnapshot(
    val playerId: String?,
    val mediaItemIndex: Int,
    val positionMs: Long,
    val playWhenReady: Boolean
)
