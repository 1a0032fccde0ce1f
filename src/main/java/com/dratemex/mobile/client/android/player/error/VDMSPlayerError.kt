package com.dratemex.mobile.client.android.player.error

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * An error of a player. errorType 1 is fatal (the underlying player is released), 2 is
 * recoverable; code is the SDK error code, e.g. "32" for a source failure. mediaItem is the item
 * that failed where the player has no current one (an item no stream was found for).
 */
data class VDMSPlayerError @JvmOverloads constructor(
    val errorType: Int,
    val code: String?,
    val message: String,
    val isSecureDecoderRequired: Boolean = false,
    val mediaItem: MediaItem<*, *, *, *, *, *>? = null
)
