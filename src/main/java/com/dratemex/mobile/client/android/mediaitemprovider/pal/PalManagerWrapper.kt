package com.dratemex.mobile.client.android.mediaitemprovider.pal

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * A player's handle on the programmatic-access nonce service: gives the nonce to send with the
 * media item's request, or null when there is none.
 */
interface PalManagerWrapper {
    fun loadNonce(mediaItem: MediaItem<*, *, *, *, *, *>): String?
}
