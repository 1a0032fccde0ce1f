package com.dratemex.mobile.client.android.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * A saved [VDMSPlayerState]. Built from a player (getPlayerState) or, for a playlist that has no
 * player yet, from its media items alone: a new id, first item, position 0.
 */
class VDMSPlayerStateSnapshot(@get:JvmName("getVDMSPlayerState") val vdmsPlayerState: VDMSPlayerState) {

    constructor(mediaItems: List<MediaItem<*, *, *, *, *, *>>) :
        this(VDMSPlayerState.builder().mediaItems(ArrayList(mediaItems)).build())

    val id: String
        get() = vdmsPlayerState.id

    val mediaItems: List<MediaItem<*, *, *, *, *, *>>
        get() = vdmsPlayerState.mediaItems ?: emptyList()

    /**
     * The item at the saved index, or null when the index is outside the playlist.
     */
    val currentMediaItem: MediaItem<*, *, *, *, *, *>?
        get() = mediaItems.getOrNull(vdmsPlayerState.windowIndex)
}
